/*
 * Forwards an internal logout error unchanged to Callback.onLogoutFail when invoked as a suspend
 * function.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class LogoutFailHandler : suspend (InternalError) -> Unit {

    override suspend fun invoke(error: InternalError) {
        Callback.onLogoutFail(error)
    }

}
