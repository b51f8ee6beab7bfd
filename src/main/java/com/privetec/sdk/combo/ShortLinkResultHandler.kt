/*
 * Reports a short link result: a non-null error goes to onOpenShortLinkFail, and a null error
 * calls onOpenShortLinkSuccess.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal object ShortLinkResultHandler : (InternalError?) -> Unit {

    override fun invoke(error: InternalError?) {
        error?.let {
            Callback.onOpenShortLinkFail(error)
        } ?: Callback.onOpenShortLinkSuccess()
    }

}
