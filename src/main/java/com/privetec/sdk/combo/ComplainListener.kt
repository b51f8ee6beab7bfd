/*
 * Callback pair reporting a complain outcome, either plain or as a failure carrying an
 * InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface ComplainListener {
    fun complain()
    fun complainFail(error: InternalError)
}
