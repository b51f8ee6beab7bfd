/*
 * Singleton function returning the fixed prefix text for login-success messages.
 */
package com.privetec.sdk.combo

internal object OnLoginSuccessPrefix : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }
}
