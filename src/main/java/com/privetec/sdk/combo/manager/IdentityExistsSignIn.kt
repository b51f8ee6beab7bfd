/*
 * Adapts a sign-in callback: the User it receives is ignored, and the captured credential is
 * passed to IdPManager.signInSuccess.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User

internal class IdentityExistsSignIn(private val credential: Credential) : (User) -> Unit {
    override fun invoke(user: User) {
        IdPManager.signInSuccess(credential)
    }
}
