package com.privetec.sdk.combo

import com.privetec.sdk.combo.utils.LogUtils

/**
 * 当 Setup 成功时，通知已注册的 [SetupListener]
 *
 * @param distro 渠道
 * @param gameId 游戏的 gameId
 * @param sdkVersion SDK 版本号
 * @param thinkingDataSuperProperties 传递给数数的通用属性
 */
internal fun notifySetupSuccess(
    distro: String,
    gameId: String,
    sdkVersion: String,
    thinkingDataSuperProperties: Map<String, Any>
) {
    LogUtils.info(SetupSuccessTag, SetupSuccessMessage)
    Callback.setupListener?.onSetupSuccess(
        distro,
        gameId,
        sdkVersion,
        thinkingDataSuperProperties
    )
    // Cleared only after onSetupSuccess returns, so a listener set inside that callback is
    // discarded as well.
    Callback.setupListener = null
}
