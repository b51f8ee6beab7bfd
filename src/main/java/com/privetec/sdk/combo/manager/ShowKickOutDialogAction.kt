/*
 * Keeps one kick-out dialog in IdPManager.fangchenmiDialog: a stored dialog that is still showing
 * is reused, otherwise a new one is built on the given activity.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

import com.privetec.sdk.combo.view.FangchenmiAlertDialog
import com.privetec.sdk.core.utils.safelyShow

internal object ShowKickOutDialogAction : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        IdPManager.fangchenmiDialog?.let {
            // While on screen, the dialog is only passed to setKickOut again, so no second dialog
            // appears.
            if (it.isShowing) {
                IdPManager.fangchenmiDialog?.let { alertDialog ->
                    IdPManager.setKickOut(alertDialog)
                }
            } else {
                // The stored dialog is no longer showing, so a fresh one replaces it.
                FangchenmiAlertDialog(activity).apply {
                    IdPManager.setKickOut(this)
                    this.safelyShow()
                    // Stored after showing, so the next call finds it and its isShowing state.
                    IdPManager.fangchenmiDialog = this
                }
            }
        } ?: run {
            // With no stored dialog, the steps are the same as in the dismissed case.
            FangchenmiAlertDialog(activity).apply {
                IdPManager.setKickOut(this)
                this.safelyShow()
                IdPManager.fangchenmiDialog = this
            }
        }
    }
}
