/*
 * Routes an internal preload error to the game's onPreloadFail callback.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * Forwards the error unchanged to onPreloadFail, with no retry or wrapping.
 */
internal suspend fun preloadAdFailCallback(e: InternalError) {
    Callback.onPreloadFail(e)
}
