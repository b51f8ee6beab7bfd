package com.privetec.sdk.combo

/**
 * 当 share 成功时，通知已注册的 [ShareListener]
 */
internal fun notifyShareSuccess() {
    PrivetecLog.i(ShareSuccessTag, ShareSuccessMessage)
    Callback.shareListener?.onShareSuccess()
    // Success and failure share this one listener slot; whichever fires first clears it.
    Callback.shareListener = null
}
