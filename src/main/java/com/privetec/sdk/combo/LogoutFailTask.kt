/*
 * Sends the error to any logout listener, then clears it, so whichever logout task runs first
 * consumes it.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class LogoutFailTask(private val error: InternalError) {
    fun run() {







        Callback.logoutListener?.onLogoutFail(error)
        Callback.logoutListener = null
    }
}
