/*
 * Builds a log message that names the captured last IdP each time it is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.IdP

internal class LogoutLastIdPMessage(private val lastIdP: IdP) : () -> String {
    override fun invoke() = "lastIdP = $lastIdP"
}
