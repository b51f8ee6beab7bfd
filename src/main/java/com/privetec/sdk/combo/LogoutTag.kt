/*
 * Returns the constant log tag used when logging logout callbacks.
 */
package com.privetec.sdk.combo

private object LogoutTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
