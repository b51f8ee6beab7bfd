/*
 * Singleton function returning the fixed prefix text for login-failure messages.
 */
package com.privetec.sdk.combo

internal object OnLoginFailPrefix : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }
}
