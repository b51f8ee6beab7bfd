/*
 * Gives an Activity base class that forwards every lifecycle, permission, result, key, back-press,
 * configuration and focus callback it overrides to the shared ComboSDK.instance object, passing
 * itself as the first argument. Most overrides call super before forwarding, so the SDK sees each
 * event after the platform has handled it. onKeyDown works the other way round: it forwards first
 * and then returns the platform's result.
 */
package com.privetec.sdk.api.lifecycle

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.privetec.sdk.api.ComboSDK

/**
 * The class is open so that game activities can extend it; a subclass that overrides one of these
 * callbacks must still call super, or the SDK stops receiving that event.
 */
open class ComboSDKActivity : Activity() {

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ComboSDK.instance
            .onNewIntent(this, intent)
    }

    override fun onPause() {
        super.onPause()
        ComboSDK.instance
            .onPause(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ComboSDK.instance
            .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        ComboSDK.instance
            .onResume(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ComboSDK.instance
            .onSaveInstanceState(this, outState)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // data is nullable and goes to the SDK unchanged, so the SDK also sees results that carry
        // no intent.
        super.onActivityResult(requestCode, resultCode, data)
        ComboSDK.instance
            .onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        ComboSDK.instance
            .onBackPressed(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ComboSDK.instance
            .onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has to run first, as Android requires; the SDK then gets the same saved
        // bundle, which is null on a fresh launch.
        super.onCreate(savedInstanceState)
        ComboSDK.instance
            .onCreate(this, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ComboSDK.instance
            .onDestroy(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        ComboSDK.instance
            .onKeyDown(this, keyCode, event)
        // Any value from the SDK call is discarded, so the key is always also passed to the
        // default Activity handling, which decides the returned Boolean.
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
        ComboSDK.instance
            .onRestart(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        ComboSDK.instance
            .onRestoreInstanceState(this, savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
        ComboSDK.instance
            .onStart(this)
    }

    override fun onStop() {
        super.onStop()
        ComboSDK.instance
            .onStop(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ComboSDK.instance
            .onWindowFocusChanged(this, hasFocus)
    }
}
