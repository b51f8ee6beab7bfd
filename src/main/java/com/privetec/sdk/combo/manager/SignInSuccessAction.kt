/*
 * Callback that takes a User, ignores it, and passes the captured credential to
 * IdPManager.signInSuccess.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User

internal class SignInSuccessAction(private val credential: Credential) : (User) -> Unit {
    override fun invoke(user: User) {
        IdPManager.signInSuccess(credential)
    }
}
