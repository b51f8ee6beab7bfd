/*
 * Builds lazily "onQuitFail " followed by the event's error when it is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.QuitFailMessage

internal class OnQuitFailLog(private val event: QuitFailMessage) :
    () -> String {
    override fun invoke(): String {
        return "onQuitFail ${event.error}"
    }
}
