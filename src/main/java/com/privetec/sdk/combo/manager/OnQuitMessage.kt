/*
 * No-argument function that returns the fixed text "onQuit " on each call.
 */
package com.privetec.sdk.combo.manager

internal object OnQuitMessage : () -> String {
    override fun invoke(): String {
        return "onQuit "
    }
}
