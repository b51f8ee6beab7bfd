/*
 * Builds lazily "onLoginKickOut force: " plus shouldExit, such as "onLoginKickOut force: false"
 * for KickOutMessage(false).
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.KickOutMessage

internal class OnLoginKickOutLog(private val event: KickOutMessage) : () -> String {
    override fun invoke(): String {
        return "onLoginKickOut force: ${event.shouldExit}"
    }
}
