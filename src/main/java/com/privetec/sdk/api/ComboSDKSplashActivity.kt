/*
 * Shows a channel splash image and then hands control to the game's main activity. onCreate picks
 * the image name from the orientation declared by the app's launcher activity and sets it as the
 * splash view background. It then posts startGameRunnable on a main-thread handler: delayed 1000
 * ms when an image was found, otherwise at once. startGame opens the activity registered for the
 * game action in this package and closes the splash, while onDestroy cancels a launch still
 * pending.
 */
package com.privetec.sdk.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.privetec.sdk.R
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.utils.getDrawable
import com.privetec.sdk.core.utils.setFullScreen
import com.privetec.sdk.core.utils.startSafeActivity

class ComboSDKSplashActivity: Activity(){
    /**
     * Bound to the main looper, so startGame always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * One shared instance, so removeCallbacks in onDestroy matches exactly the runnable that was
     * posted.
     */
    private val startGameRunnable: Runnable = Runnable {
        startGame()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        try {
            // For example, a launcher declared sensorPortrait gives combo_channel_splash_port,
            // while landscape or unspecified keeps the plain prefix.
            val prefix = if (isLaunchActivityPortrait(this)) {
                IMAGE_PREFIX + "_port"
            } else {
                IMAGE_PREFIX
            }
            val drawable: Drawable? = prefix.getDrawable(this)

            super.onCreate(savedInstanceState)

            setContentView(R.layout.combo_activity_splash)
            window?.run {
                setFullScreen(this)
            }
            window?.run {
                extendIntoNotchArea()
            }

            findViewById<ImageView>(R.id.combo_splash_view).run {
                background = drawable
            }
            // Without a splash image the game starts right away
            if (drawable == null) {
                handler.post(startGameRunnable)
            } else {
                handler.postDelayed(startGameRunnable, 1000L)
            }
        } catch (e: Exception) {
            handler.post(startGameRunnable)
        }
    }

    private fun isLaunchActivityPortrait(context: Context): Boolean {
        val manager = context.packageManager
        try {
            val intent = manager.getLaunchIntentForPackage(context.packageName)
            // No launch intent or no component counts as not portrait.
            val component = intent?.component ?: return false
            val activityInfo = manager.getActivityInfo(component, 0)
            val orientation = activityInfo.screenOrientation
            return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    private fun startGame(){
        // The action makes the intent implicit, but setting the package limits receivers to this
        // app's own activities.
        val intent = Intent()
        intent.action = GAME_MAIN_ACTION
        intent.`package` = packageName
        startSafeActivity(intent)
        // The fade replaces the default transition and is applied right after the start, before
        // this splash finishes.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish()
    }

    override fun onDestroy() {
        // A splash left during its delay does not start the game afterwards.
        handler.removeCallbacks(startGameRunnable)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ComboSDKSplashActivity"
        private const val DURATION_TIME_MS = 1500L
        private const val IMAGE_PREFIX = "combo_channel_splash"
        private const val GAME_MAIN_ACTION = "combo.game.MAIN_ACTIVITY"
    }
}
