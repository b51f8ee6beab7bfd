package com.privetec.sdk.combo.interfaces

/**
 * SDK 初始化时，IdP组件所需参数。
 * @param gameId 游戏仓库 ID
 */
data class IdPParameters(
    val gameId: String,
)
