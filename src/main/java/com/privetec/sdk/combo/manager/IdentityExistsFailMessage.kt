/*
 * Formats a log line that carries the text of the identityExists failure error.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.error.InternalError

internal class IdentityExistsFailMessage(private val error: InternalError) : () -> String {
    override fun invoke() = "identityExists fail = $error"
}
