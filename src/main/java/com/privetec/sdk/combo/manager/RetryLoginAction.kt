/*
 * Given an activity, shows an alert dialog whose content is the captured error's message.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.view.AlertDialog
import com.privetec.sdk.core.utils.safelyShow

internal class RetryLoginAction(private val error: InternalError) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Its left button carries the retry label from resources, and a RetryLoginClickAction
        // bound to the same activity handles the click.
        AlertDialog(activity)
            .setContentText(error.errorMsg).setLeftButtonText(
                activity.getString(R.string.combo_retry_button),
                RetryLoginClickAction(activity)
            ).safelyShow()
    }
}
