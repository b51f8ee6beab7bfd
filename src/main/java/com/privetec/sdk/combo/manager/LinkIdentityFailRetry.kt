/*
 * Holds the arguments of a failed link so that invoking it reruns IdPManager.linkIdentity with the
 * same user and with both credentials in the same order.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User

internal class LinkIdentityFailRetry(
    private val user: User,
    private val credential: Credential,
    private val linkCredential: Credential
) : () -> Unit {
    override fun invoke() {
        IdPManager.linkIdentity(user, credential, linkCredential)
    }
}
