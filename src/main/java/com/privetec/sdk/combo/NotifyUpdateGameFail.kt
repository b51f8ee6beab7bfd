/*
 * Passes a game update failure to Callback's listener, then clears that listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal fun notifyUpdateGameFail(error: InternalError) {
    Callback.run {
        updateGameListener?.onUpdateGameFail(error)
        updateGameListener = null
    }
}
