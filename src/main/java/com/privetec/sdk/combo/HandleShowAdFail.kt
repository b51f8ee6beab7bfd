/*
 * Forwards a show-ad failure straight to Callback.onShowAdFail with no further handling.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal fun handleShowAdFail(e: InternalError) {
    Callback.onShowAdFail(e)
}
