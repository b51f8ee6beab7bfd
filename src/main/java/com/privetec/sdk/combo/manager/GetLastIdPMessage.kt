/*
 * Builds a log message that embeds the captured loginType each time it is invoked.
 */
package com.privetec.sdk.combo.manager

internal class GetLastIdPMessage(private val loginType: String) : () -> String {
    override fun invoke() = "getLastIdP loginType:$loginType"
}
