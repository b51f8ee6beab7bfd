/*
 * Deferred action that calls ActivityHelper.launch with Unity's current activity and the stored
 * URL and message.
 */
package com.dralanix.uniwebview.internal.obfuscated

import com.unity3d.player.UnityPlayer

class LaunchActivityAction(
    private val url: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        ActivityHelper.launch(UnityPlayer.currentActivity, url, message)
    }
}
