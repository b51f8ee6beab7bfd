/*
 * Passes a complaint failure to the complaint listener, then clears that listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class ComplainFailTask(private val error: InternalError) {

    fun run() {
        Callback.complainListener?.complainFail(error)
        Callback.complainListener = null
    }
}
