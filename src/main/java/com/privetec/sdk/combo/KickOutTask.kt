/*
 * Forwards the kick-out flag to its listener, which stays registered afterwards.
 */
package com.privetec.sdk.combo

internal class KickOutTask(private val shouldExit: Boolean) {

    fun run() {
        Callback.kickOutListener?.onKickOut(shouldExit)
    }
}
