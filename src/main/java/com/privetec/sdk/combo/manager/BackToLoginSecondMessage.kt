/*
 * Supplies a second fixed log message text through a no-argument function object.
 */
package com.privetec.sdk.combo.manager

internal object BackToLoginSecondMessage : () -> String {
    override fun invoke() = "handleLoginRetry third idp"
}
