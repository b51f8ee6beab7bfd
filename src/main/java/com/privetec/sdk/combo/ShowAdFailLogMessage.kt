/*
 * Builds the show-ad failure log text from the error's string form when invoked.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * ShowAdFail 的 message
 */
internal class ShowAdFailLogMessage(private val error: InternalError) : () -> String {
    override fun invoke(): String {
        return "onShowAdFail error = $error"
    }
}
