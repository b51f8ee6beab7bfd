/*
 * Passes the error to the quit listener's onQuitFail when present, then calls setQuitListener with
 * null.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal fun callbackOnQuitFail(error: InternalError) {
    Callback.quitListener?.onQuitFail(error)
    Callback.setQuitListener(null)
}
