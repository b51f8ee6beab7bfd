/*
 * Callback for a game update: plain success signal, or an InternalError on failure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface UpdateGameListener {
    fun onUpdateGameSuccess()
    fun onUpdateGameFail(error: InternalError)
}
