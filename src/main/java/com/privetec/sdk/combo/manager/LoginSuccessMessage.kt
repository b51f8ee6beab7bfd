/*
 * Supplies a fixed login-success log message, including its trailing space, as a function object.
 */
package com.privetec.sdk.combo.manager

internal object LoginSuccessMessage : () -> String {
    override fun invoke() = "loginSuccess "
}
