package com.privetec.sdk.combo.interfaces

/**
 * 内购商店配置参数。
 * @param endpoint 接口域名
 * @param gameId 游戏仓库 ID
 * @param publishableKey 游戏应用的发布密钥。
 * @param distro 渠道号
 */

internal data class StoreParameters(
    val endpoint: String,
    val gameId: String,
    val publishableKey: String,
    val distro: String,
)
