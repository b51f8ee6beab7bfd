/*
 * No-argument function that returns the fixed text "onLogoutSuccess" on each call.
 */
package com.privetec.sdk.combo.manager

internal object OnLogoutSuccessMessage : () -> String {
    override fun invoke(): String {
        return "onLogoutSuccess"
    }
}
