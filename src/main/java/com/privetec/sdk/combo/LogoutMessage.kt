/*
 * Builds a logout log line on each invoke that embeds the given combo id.
 */
package com.privetec.sdk.combo

private class LogoutMessage(val comboId:String) : () -> String {
    override fun invoke(): String {
        return "onLogout comboId = $comboId"
    }

}
