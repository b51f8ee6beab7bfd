/*
 * Asks ComboClient whether an identity exists for the given IdP and external id. If it exists, the
 * credential is signed in; otherwise account linking starts. The loading dialog is dismissed on
 * both paths before the next step runs. An InternalError is logged and then reported through
 * Callback.onLoginFail.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils

internal suspend fun identityExistsCoroutine(
    idp: String,
    externalId: String,
    credential: Credential
) {
    try {
        val exists = ComboClient.identityExists(idp, externalId)
        LoadingDialogUtil.dismiss()
        if (exists) {
            IdPManager.signIn(credential, IdentityExistsSignIn(credential))
        } else {
            IdPManager.linkAccount(credential)
        }
    } catch (e: InternalError) {
        LoadingDialogUtil.dismiss()
        LogUtils.error(IdentityExistsTag, IdentityExistsFailMessage(e))
        Callback.onLoginFail(e)
    }
}
