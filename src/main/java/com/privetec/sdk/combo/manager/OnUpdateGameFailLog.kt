/*
 * Builds lazily "onUpdateGameFail = " followed by the event's error, such as "onUpdateGameFail =
 * X".
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.UpdateGameFailMessage

internal class OnUpdateGameFailLog(private val event: UpdateGameFailMessage) :
    () -> String {
    override fun invoke(): String {
        return "onUpdateGameFail = ${event.error}"
    }
}
