package com.privetec.sdk.combo.manager

import android.app.Activity

import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.PrivetecCredential
import com.privetec.sdk.combo.view.AlertDialog

/**
 * Acknowledge button of the sign-in client-error dialog. A third-party account goes on to the
 * Privetec account linking when that module is loaded; otherwise the player is sent back to login.
 */
internal class SignFailClientErrorLeftListener(
    private val credential: Credential,
    private val activity: Activity
) : AlertDialog.AlertDialogLeftListener {
    override fun onLeftClickListener() {
        if (credential !is PrivetecCredential && IdPManager.idPMap[Module.PRIVETEC_ACCOUNT] != null) {
            // 三方账号走 Privetec 账号绑定流程
            IdPManager.linkAccount(credential)
        } else {
            IdPManager.backToLogin(activity)
        }
    }
}
