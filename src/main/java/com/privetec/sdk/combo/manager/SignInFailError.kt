/*
 * Builds the log message for a retried sign-in, embedding the earlier error.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.error.InternalError

internal class SignInFailError(private val error: InternalError) : () -> String {
    override fun invoke(): String {
        return "serverError retry sign-in error = $error"
    }
}
