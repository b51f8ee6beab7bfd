/*
 * Handles a failed parameter fetch during setup. A network error shows a long toast with its
 * message, and every error goes on to Combo.handleSetupFailure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.error.matched
import com.privetec.sdk.core.utils.ToastUtils

internal object SetupFailureHandler : (InternalError) -> Unit {
    override fun invoke(e: InternalError) {
        if (e.matched(NetWorkError::class.java)) {
            ToastUtils.showLong(e.errorMsg)
        }
        // The status passed is NETWORK_FAILURE even when the error did not match NetWorkError.
        Combo.handleSetupFailure(e, Combo.InitStatus.NETWORK_FAILURE)
    }
}
