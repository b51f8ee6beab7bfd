/*
 * Makes this activity the one that bridge calls reach. It registers itself as the current activity
 * when created, and it carries a keep-rendering flag for SDK UI.
 */
package com.privetec.sdk

import android.os.Bundle
import com.privetec.sdk.api.lifecycle.ComboSDKActivity
import com.unity3d.player.UnityPlayer

/**
 * The Unity game activity: ComboSDKActivity forwards its lifecycle to ComboSDK, and
 * ComboSDKAndroidWrapper reaches it through UnityPlayer.currentActivity.
 */
open class ComboSDKMainActivity : ComboSDKActivity() {

    /**
     * Set by ComboSDKAndroidWrapper before SDK UI opens; true asks the game to keep rendering
     * while this activity is paused.
     */
    @JvmField
    var isKeepRenderingOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bridge sends every ComboSDK call to UnityPlayer.currentActivity.
        UnityPlayer.currentActivity = this
        // The assignment comes first, so anything run during the base onCreate already finds this
        // activity.
        super.onCreate(savedInstanceState)
    }
}
