/*
 * Holds the activity from dialog creation, so the left button can restart login there with no
 * other state.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

import com.privetec.sdk.combo.view.AlertDialog

/**
 * Retry button of the login-failure dialog: starts the login again on the same activity.
 */
internal class RetryLoginClickAction(private val activity: Activity) : AlertDialog.AlertDialogLeftListener {
    override fun onLeftClickListener() {
        IdPManager.login(activity)
    }
}
