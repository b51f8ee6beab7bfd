/*
 * Success handler for sign-in: it links linkCredential to the signed-in user through IdPManager,
 * passing along the credential used to sign in.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User

///登录成功后，绑定账号
internal class SignInAndLinkIdentityCallback(
    private val credential: Credential,
    private val linkCredential: Credential
) :
    (User) -> Unit {
    override fun invoke(user: User) {
        IdPManager.linkIdentity(user, credential, linkCredential)
    }
}
