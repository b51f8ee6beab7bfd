/*
 * Defers building the preload-failure log text until the function is actually invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.PreloadAdFailMessage

private class PreloadAdFailLog(private val event: PreloadAdFailMessage) :
    () -> String {
    override fun invoke(): String = "onPreloadAdFail ${event.error}"
}
