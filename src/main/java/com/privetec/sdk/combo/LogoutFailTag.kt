/*
 * Returns the constant log tag used when logging logout failure callbacks.
 */
package com.privetec.sdk.combo

private object LogoutFailTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
