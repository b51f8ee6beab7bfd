/*
 * Forwards an internal error from opening a short link unchanged to Callback.onOpenShortLinkFail.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class OpenShortLinkFailHandler : suspend (InternalError) -> Unit {

    override suspend fun invoke(error: InternalError) {
        Callback.onOpenShortLinkFail(error)
    }

}
