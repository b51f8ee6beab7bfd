/*
 * Builds the onSetupFail log text from the error carried by a SetupFailMessage.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.SetupFailMessage

private class SetupFailMessageText(private val event: SetupFailMessage) :
    () -> String {
    override fun invoke(): String {
        return "onSetupFail = ${event.error}"
    }

}
