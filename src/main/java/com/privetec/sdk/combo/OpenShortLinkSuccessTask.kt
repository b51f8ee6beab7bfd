/*
 * Tells any short-link listener the link opened, then clears the listener.
 */
package com.privetec.sdk.combo

internal class OpenShortLinkSuccessTask {
    fun run(){



        Callback.openShortLinkListener?.onOpenShortLink()
        Callback.openShortLinkListener = null
    }
}
