/*
 * Builds a short-link failure log line on each invoke with the error appended.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class OpenShortLinkFailMessage(val error: InternalError):() -> String{
    override fun invoke(): String {
        return "onOpenShortLinkFail $error"
    }
}
