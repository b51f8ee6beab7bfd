/*
 * Passes the error to any short-link listener, then clears it so it fires once.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class OpenShortLinkFailTask(val error: InternalError) {
    fun run(){




        Callback.openShortLinkListener?.onOpenShortLinkFail(error)
        Callback.openShortLinkListener = null
    }
}
