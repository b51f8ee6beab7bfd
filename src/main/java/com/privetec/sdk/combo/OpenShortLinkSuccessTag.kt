/*
 * Returns the constant log tag used for short-link success callbacks.
 */
package com.privetec.sdk.combo

private object OpenShortLinkSuccessTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
