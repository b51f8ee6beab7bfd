/*
 * Sends the player to an app download page. It asks the server for the download URL for this game,
 * distro and variant, logs that URL, then opens it in an external app. If the link opens,
 * onUpdateAppSuccess is reported. If the URL lookup throws an InternalError, or the link fails to
 * open, onUpdateAppFail is reported; an open failure also writes an error log.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.openExternalLinkOrThrow
import com.privetec.sdk.core.utils.ToastUtils

/**
 * Each outcome shown here reports through Callback once; other exceptions from getDownloadUrl
 * propagate.
 */
internal suspend fun updateAppFlow(activity: Activity) {
    try {
        val downloadUrl = ComboClient.getDownloadUrl(
            Combo.gameId,
            Combo.distro,
            Combo.getVariant()
        )
        LogUtils.info(UpdateAppInfoTag, UpdateAppUrlMessage(downloadUrl))
        // Inner catch keeps link-open failures separate from URL-lookup failures in the outer
        // catch.
        try {
            activity.openExternalLinkOrThrow(
                downloadUrl
            )
            // Success means the link opened, not that any update was installed.
            Callback.onUpdateAppSuccess()
        } catch (e: Exception) {
            LogUtils.error(UpdateAppOpenErrorTag, UpdateAppOpenFailMessage(downloadUrl, e), true)
            // Only open failures show a toast to the player; a lookup failure is logged and
            // reported silently.
            ToastUtils.show(R.string.combo_webview_open_url_error)
            // Wraps the exception so the callback always receives an InternalError.
            Callback.onUpdateAppFail(Errors.create(e))
        }
    } catch (e: InternalError) {
        LogUtils.error(UpdateAppFailTag, UpdateAppFailMessage(e), true)
        Callback.onUpdateAppFail(e)
    }
}
