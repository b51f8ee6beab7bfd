/*
 * Returns the constant log tag used for ad preload callbacks.
 */
package com.privetec.sdk.combo

private object PreloadAdTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
