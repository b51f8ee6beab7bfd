/*
 * Builds lazily "onLoginCancel " followed by the event's error, such as "onLoginCancel X" for
 * error X.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.LoginCancelMessage

internal class OnLoginCancelLog(private val event: LoginCancelMessage) :
    () -> String {
    override fun invoke(): String {
        return "onLoginCancel ${event.error}"
    }
}
