/*
 * Reports a login failure to the login listener, then clears that listener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class LoginFailTask(private val internalError: InternalError) {

    fun run() {
        Callback.loginListener?.onLoginFail(internalError)
        Callback.loginListener = null
    }
}
