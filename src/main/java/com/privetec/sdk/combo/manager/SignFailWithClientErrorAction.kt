/*
 * Shows an alert with only an acknowledge button when sign-in fails with a client error. The title
 * is built from the server error text, and the body is the internal error's message. The button's
 * handling is passed to SignFailClientErrorLeftListener along with the credential and the
 * activity.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.view.AlertDialog
import com.privetec.sdk.core.utils.safelyShow

internal fun signFailWithClientErrorAction(
    serverError: String,
    error: InternalError,
    credential: Credential
) {
    IdPManager.withActivity { activity ->
        val alertDialog = AlertDialog(activity)
            .setContentTitle(IdPManager.getSignFailWithClientErrorTitle(serverError))
            .setContentText(error.errorMsg)
            .setLeftButtonText(
                activity.getString(R.string.combo_acknowledge_button),
                SignFailClientErrorLeftListener(credential, activity)
            )
        alertDialog.safelyShow()
    }
}
