/*
 * Callback for logout: the uid of the logged-out user, or an InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface LogoutListener {

    fun onLogout(uid: String)

    fun onLogoutFail(error: InternalError)
}
