/*
 * Logs a successful share, tells the registered share listener, then clears that listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.utils.LogUtils

/**
 * 当 share 成功时，通知已注册的 [ShareListener]
 */
internal fun notifyShareSuccess() {
    LogUtils.info(ShareSuccessTag, ShareSuccessMessage)
    Callback.shareListener?.onShareSuccess()
    Callback.shareListener = null
}
