/*
 * Supplies the fixed log tag text as a no-argument function returning a string.
 */
package com.privetec.sdk.combo.manager

internal object LoginActivityTag : () -> String {
    override fun invoke() = "IdPManager"
}
