/*
 * Returns the constant log tag used for short-link failure callbacks.
 */
package com.privetec.sdk.combo

private object OpenShortLinkFailTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
