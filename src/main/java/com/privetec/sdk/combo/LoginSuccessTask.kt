/*
 * Delivers the user to the login listener, then clears it so repeat runs do nothing.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.account.User

internal class LoginSuccessTask(private val user: User) {
    fun run() {











        Callback.loginListener?.onLoginSuccess(user)//用户信息
        Callback.loginListener = null
    }
}
