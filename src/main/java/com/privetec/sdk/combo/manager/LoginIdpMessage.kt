/*
 * Builds a log message that names the captured IdP each time it is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.IdP

internal class LoginIdpMessage(private val idp: IdP) : () -> String {
    override fun invoke() = "login idp = $idp"
}
