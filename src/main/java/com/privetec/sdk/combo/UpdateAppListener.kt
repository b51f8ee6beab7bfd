/*
 * Callback for an app update: plain success signal, or an InternalError on failure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface UpdateAppListener {
    fun onUpdateAppSuccess()
    fun onUpdateAppFail(error: InternalError)
}
