/*
 * Lazily renders the whole success message, via its toString, into log text.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.PreloadSuccessMessage

private class PreloadSuccessLog(private val event: PreloadSuccessMessage) :
    () -> String {
    override fun invoke(): String = "onPreloadSuccess event = $event"
}
