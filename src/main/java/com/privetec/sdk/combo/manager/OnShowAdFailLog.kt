/*
 * Defers formatting the show-failure log text until the function is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ShowAdFailMessage

private class ShowAdFailLog(private val event: ShowAdFailMessage) :
    () -> String {
    override fun invoke(): String = "onShowAdFail ${event.error}"
}
