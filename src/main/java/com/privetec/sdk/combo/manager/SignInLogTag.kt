/*
 * Supplies the fixed log tag "IdPManager" as a function evaluated on demand.
 */
package com.privetec.sdk.combo.manager

private object SignInLogTag : () -> String {
    override fun invoke(): String {
        return "IdPManager"
    }
}
