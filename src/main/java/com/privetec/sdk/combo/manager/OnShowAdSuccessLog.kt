/*
 * Builds show-success log text lazily; the message's toString supplies the whole event content.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ShowAdSuccessMessage

private class ShowAdSuccessLog(private val showAdSuccessMessage: ShowAdSuccessMessage) :
    () -> String {
    override fun invoke(): String = "onShowAdSuccess $showAdSuccessMessage"
}
