/*
 * No-argument function that returns the fixed text "onUpdateGameSuccess" on each call.
 */
package com.privetec.sdk.combo.manager

internal object OnUpdateGameSuccessMessage : () -> String {
    override fun invoke(): String {
        return "onUpdateGameSuccess"
    }
}
