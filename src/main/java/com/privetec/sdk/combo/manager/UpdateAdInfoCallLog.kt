/*
 * Holds the fixed message logged when updateAdInfo is called.
 */
package com.privetec.sdk.combo.manager

internal object UpdateAdInfoCallLog: () -> String? {
    override fun invoke(): String = "call updateAdInfo(...)"
}
