/*
 * Tells Callback's app update listener of success, then clears that listener.
 */
package com.privetec.sdk.combo

internal fun notifyUpdateAppSuccess() {
    Callback.run {
        updateAppListener?.onUpdateAppSuccess()
        updateAppListener = null
    }
}
