/*
 * Builds lazily "onLoginFail " followed by the event's error when it is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.LoginFailMessage

internal class OnLoginFailLog(private val event: LoginFailMessage) :
    () -> String {
    override fun invoke(): String {
        return "onLoginFail ${event.error}"
    }
}
