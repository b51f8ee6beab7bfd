/*
 * Handles the left button of the sign-in client-error dialog. It logs which credential kind
 * failed, then runs BackToLoginAction on the stored activity. The credential only picks the log
 * message, and both branches go back to login in the same way.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.PrivetecCredential
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.AlertDialog

/**
 * Acknowledge button of the sign-in client-error dialog: the player goes back to login, with the
 * Privetec account's switcher when that module is loaded.
 */
internal class SignFailClientErrorLeftListener(
    private val credential: Credential,
    private val activity: Activity
) : AlertDialog.AlertDialogLeftListener {
    override fun onLeftClickListener() {
        if (credential is PrivetecCredential) {
            LogUtils.debug(BackToLoginFirstTag, BackToLoginFirstMessage)
        } else {
            LogUtils.debug(BackToLoginSecondTag, BackToLoginSecondMessage)
        }
        BackToLoginAction(activity)
    }
}
