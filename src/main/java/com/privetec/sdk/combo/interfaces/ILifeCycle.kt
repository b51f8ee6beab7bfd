/*
 * Application and activity lifecycle callbacks with empty defaults, so an implementer overrides
 * only the events it reacts to. The application hooks take the Application or the base Context,
 * while each activity hook receives the Activity first.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent

/**
 * Silences the empty-method inspection that every default body here would otherwise raise.
 */
@Suppress("EmptyMethod")
internal interface ILifeCycle {
    fun onApplicationCreate(application: Application) {}

    fun onApplicationAttachBaseContext(base: Context) {}

    // Activity
    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {}

    fun onStart(activity: Activity) {}

    fun onRestart(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onStop(activity: Activity) {}

    fun onDestroy(activity: Activity) {}

    fun onSaveInstanceState(activity: Activity, outState: Bundle) {}

    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {}

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {}

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {}

    /**
     * The intent may be null, so implementations must check it before use.
     */
    fun onNewIntent(activity: Activity, intent: Intent?) {}

    fun onBackPressed(activity: Activity) {}

    /**
     * data may be null, as with Android's own onActivityResult when no result intent comes back.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent?) {}
}
