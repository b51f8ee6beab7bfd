/*
 * Builds lazily "onLogoutFail " followed by the event's error when it is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.LogoutFailMessage

internal class OnLogoutFailLog(private val event: LogoutFailMessage) :
    () -> String {
    override fun invoke(): String {
        return "onLogoutFail ${event.error}"
    }
}
