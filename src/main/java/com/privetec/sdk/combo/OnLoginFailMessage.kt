/*
 * Builds login-failure text by appending the error's string form after a label.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class OnLoginFailMessage(private val internalError: InternalError) : () -> String {
    override fun invoke(): String {
        return "onLoginFail = $internalError"
    }
}
