/*
 * Supplies a fixed log message text through a no-argument function object.
 */
package com.privetec.sdk.combo.manager

internal object BackToLoginFirstMessage : () -> String {
    override fun invoke() = "handleLoginRetry privetec"
}
