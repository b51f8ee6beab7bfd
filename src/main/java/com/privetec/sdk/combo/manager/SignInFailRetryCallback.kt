/*
 * Success handler for a retried sign-in: it ignores the returned user and reports success for the
 * stored credential.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User

internal class SignInFailRetryCallback(private val credential: Credential) : (User) -> Unit {
    override fun invoke(user: User) {
        IdPManager.signInSuccess(credential)
    }
}
