/*
 * Passes the error to the preload listener's onPreloadFail if a listener is present, then calls
 * setPreloadAdListener with null.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal fun callbackOnPreloadFail(error: InternalError) {
    Callback.preloadListener?.onPreloadFail(error)
    Callback.setPreloadAdListener(null)
}
