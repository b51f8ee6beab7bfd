/*
 * No-argument function that returns the fixed string "IdPManager" on every call.
 */
package com.privetec.sdk.combo.manager

internal object OnSwitchAccountSuccessTag : () -> String {
    override fun invoke(): String {
        return "IdPManager"
    }
}
