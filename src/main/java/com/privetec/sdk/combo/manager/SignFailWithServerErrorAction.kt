/*
 * Shows an alert with the given message and a single retry button when sign-in fails with a server
 * error.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.R
import com.privetec.sdk.combo.view.AlertDialog
import com.privetec.sdk.core.utils.getStringById
import com.privetec.sdk.core.utils.safelyShow

internal fun signFailWithServerErrorAction(
    msg: String,
    action: () -> Unit
) {
    IdPManager.withActivity { activity ->
        val alertDialog = (
            AlertDialog(activity)
                .setContentText(msg)
                .setLeftButtonText(
                    getStringById(R.string.combo_retry_button),
                    object : AlertDialog.AlertDialogLeftListener {
                        override fun onLeftClickListener() {
                            // The caller's action is the whole retry behaviour and runs once for
                            // each tap, with nothing added around it.
                            action()
                        }
                    }
                )
            )
        alertDialog.safelyShow()
    }
}
