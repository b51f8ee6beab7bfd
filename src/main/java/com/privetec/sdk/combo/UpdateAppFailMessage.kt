package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * UpdateAppFail 的 message
 */
internal class UpdateAppFailMessage(private val error: InternalError) : () -> String {
    /**
     * Uses the error's toString and is built only when invoked.
     */
    override fun invoke(): String {
        return "onUpdateAppFail $error"
    }
}
