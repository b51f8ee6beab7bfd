/*
 * No-argument function that returns the fixed text "quit" on each call.
 */
package com.privetec.sdk.combo.manager

internal object QuitActionMessage : () -> String {
    override fun invoke(): String {
        return "quit"
    }
}
