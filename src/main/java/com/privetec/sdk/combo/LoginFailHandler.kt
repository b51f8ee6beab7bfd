/*
 * Forwards an internal login error unchanged to Callback.onLoginFail when invoked as a suspend
 * function.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class LoginFailHandler : suspend (InternalError) -> Unit {

    override suspend fun invoke(error: InternalError) {
        Callback.onLoginFail(error)
    }

}
