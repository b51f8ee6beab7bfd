/*
 * Logs an ad-playback failure at error level and forwards it to the show-ad listener, which stays
 * registered afterwards.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils

/**
 * 播放广告错误时，通知已注册的 [ShowAdListener]
 *
 * @param error 错误信息
 */
internal fun notifyShowAdFail(error: InternalError) {
    LogUtils.error(ShowAdFailTag, ShowAdFailLogMessage(error))
    Callback.showAdListener?.onShowAdFail(error)
}
