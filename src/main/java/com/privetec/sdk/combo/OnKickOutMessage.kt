/*
 * Builds text showing the kick-out flag, so false renders "shouldExit = false".
 */
package com.privetec.sdk.combo

internal class OnKickOutMessage(private val shouldExit: Boolean) : () -> String {
    override fun invoke(): String {
        return "onKickOut shouldExit = $shouldExit"
    }
}
