/*
 * Logs a setup failure, hands the error to the registered setup listener, then clears it, so a
 * repeated call reaches no listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils

/**
 * 当 Setup 错误时，通知已注册的 [SetupListener]
 *
 * @param internalError 错误信息
 */
internal fun notifySetupFail(internalError: InternalError) {
    LogUtils.info(SetupFailTag, SetupFailMessage)
    Callback.setupListener?.onSetupFail(internalError)
    Callback.setupListener = null
}
