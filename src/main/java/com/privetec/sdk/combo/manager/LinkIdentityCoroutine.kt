/*
 * Sends linkCredential to ComboClient.linkIdentity, authorised by the user's identity token, and
 * logs the linked IdP from the response. On success the loading dialog is dismissed and the
 * welcome dialog is shown for the original credential. On InternalError the dialog is also
 * dismissed first, the error is logged, and linkIdentityFail receives the user, the error and both
 * credentials.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils

internal suspend fun linkIdentityCoroutine(
    user: User,
    linkCredential: Credential,
    credential: Credential
) {
    try {
        val response = ComboClient.linkIdentity(user.identityToken, linkCredential)
        LogUtils.info(
            "IdPManager",
            "linkedIdp = " + response.linkedIdp
        )
        LoadingDialogUtil.dismiss()
        IdPManager.showWelcomeUserDialog(credential)
    } catch (e: InternalError) {
        LoadingDialogUtil.dismiss()
        LogUtils.error(LinkIdentityTag, LinkIdentityFailMessage(e))
        IdPManager.linkIdentityFail(user, e, credential, linkCredential)
    }
}
