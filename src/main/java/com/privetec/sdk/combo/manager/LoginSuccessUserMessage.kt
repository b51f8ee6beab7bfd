/*
 * Reads IdPManager.user when invoked, so the message shows the user current at that moment.
 */
package com.privetec.sdk.combo.manager

internal object LoginSuccessUserMessage : () -> String {
    override fun invoke() = "loginSuccess = ${IdPManager.user}"
}
