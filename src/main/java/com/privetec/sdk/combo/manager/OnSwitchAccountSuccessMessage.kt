/*
 * No-argument function that returns the fixed text "onSwitchAccountSuccess" on each call.
 */
package com.privetec.sdk.combo.manager

internal object OnSwitchAccountSuccessMessage : () -> String {
    override fun invoke(): String {
        return "onSwitchAccountSuccess"
    }
}
