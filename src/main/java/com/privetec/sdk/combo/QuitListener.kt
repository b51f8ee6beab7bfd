/*
 * Callback for quitting: plain success signal, or an InternalError on failure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface QuitListener {
    fun onQuit()
    fun onQuitFail(error: InternalError)
}
