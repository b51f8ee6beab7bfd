/*
 * Callback for login: the signed-in User, or an InternalError on failure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError

//登录监听
interface LoginListener {

    fun onLoginSuccess(user: User)

    fun onLoginFail(error: InternalError)
}
