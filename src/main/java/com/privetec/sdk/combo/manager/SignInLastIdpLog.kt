/*
 * Builds, on demand, a sign-in log message naming the last identity provider.
 */
package com.privetec.sdk.combo.manager

private class SignInLastIdpLog(private val lastIdp: String) : () -> String {
    override fun invoke(): String {
        return " signIn setLastIdp = $lastIdp"
    }
}
