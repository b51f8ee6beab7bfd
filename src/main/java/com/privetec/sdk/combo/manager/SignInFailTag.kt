/*
 * Supplies the "IdPManager" log tag as a lazily invoked function.
 */
package com.privetec.sdk.combo.manager

internal object SignInFailTag : () -> String {
    override fun invoke(): String {
        return "IdPManager"
    }
}
