/*
 * Opens URLs from any Context. An external app can open them, with failures either swallowed with
 * a log and toast or passed to the caller. The SDK's WebContentActivity can open them too, with
 * its options sent as intent extras. That web path adds NEW_TASK for non-activity contexts and
 * picks either an animated start or a guarded start.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import com.privetec.sdk.R
import com.privetec.sdk.combo.view.WebContentActivity
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.startSafeActivity

/**
 * 打开外部浏览器
 * @param url 待跳转网址
 */
fun Context.openExternalLink(url: String) {
    // Any failure, such as no app handling the URL, is logged and shown as a toast instead of
    // thrown.
    try {
        // Uri.parse does not validate the url, so a bad url surfaces only as the start failure
        // caught below.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (exception: Exception) {
        LogUtils.error(
            { "openExternalLink" },
            { "Failed to open the link:$url" + ".Exception message:" + exception.message }
        )

        ToastUtils.show(R.string.combo_webview_open_url_error)
    }
}

/**
 * Unlike openExternalLink, failures such as ActivityNotFoundException reach the caller.
 */
fun Context.openExternalLinkOrThrow(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * The defaults show the navigation bar, keep the window opaque, skip the load report and use the
 * WebView default cache mode.
 */
fun Context.startWebContentActivity(
    url: String,
    showNavigationBar: Boolean = true,
    orientation: String = "",
    isTransparent: Boolean = false,
    yAxisAnim: Boolean = false,
    reportLoadResult: Boolean = false,
    cacheMode: Int = WebSettings.LOAD_DEFAULT
) {
    // Inside with, this is the Intent, so the outer Context has to be named by its label.
    with(Intent(this, WebContentActivity::class.java)) {
        putExtra(WebContentActivity.URL, url)
        putExtra(WebContentActivity.SHOW_NAVIGATION_BAR, showNavigationBar)
        putExtra(WebContentActivity.ORIENTATION, orientation)
        putExtra(WebContentActivity.IS_TRANSPARENT, isTransparent)
        putExtra(WebContentActivity.REPORT_LOAD_RESULT, reportLoadResult)
        putExtra(WebContentActivity.CACHE_MODE, cacheMode)
        // Android refuses to start an activity from a non-Activity context without NEW_TASK.
        if (this@startWebContentActivity !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // yAxisAnim is not sent as an extra. It only chooses how the activity is started.
        if (yAxisAnim) {
            // startActivityYAxisAnim receives the Intent with all extras and any NEW_TASK flag
            // already set.
            startActivityYAxisAnim(this)
        } else {
            this@startWebContentActivity.startSafeActivity(this)
        }
    }
}
