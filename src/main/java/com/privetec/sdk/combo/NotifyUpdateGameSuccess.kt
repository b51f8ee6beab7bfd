/*
 * Tells Callback's game update listener of success, then clears that listener.
 */
package com.privetec.sdk.combo

internal fun notifyUpdateGameSuccess() {
    Callback.run {
        updateGameListener?.onUpdateGameSuccess()
        updateGameListener = null
    }
}
