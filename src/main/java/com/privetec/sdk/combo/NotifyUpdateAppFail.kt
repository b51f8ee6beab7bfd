/*
 * Passes an app update failure to Callback's listener, then clears that listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal fun notifyUpdateAppFail(error: InternalError) {
    Callback.run {
        updateAppListener?.onUpdateAppFail(error)
        updateAppListener = null
    }
}
