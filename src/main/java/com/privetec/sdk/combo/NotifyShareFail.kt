/*
 * Logs a share failure, hands the error to the registered share listener, then clears it so a
 * repeated call reaches no listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils

/**
 * 当 share 失败时，通知已注册的 [ShareListener]
 *
 * @param error 错误信息
 */
internal fun notifyShareFail(error: InternalError) {
    LogUtils.info(ShareFailTag, ShareFailMessage)
    Callback.shareListener?.onShareFail(error)
    Callback.shareListener = null
}
