/*
 * Supplies the fixed log tag "HttpClient#", the same text that CommonHeadersLogTag returns.
 */
package com.privetec.sdk.combo.networking

internal object LinkIdentityLogTag : () -> String {
    override fun invoke(): String {
        return "HttpClient#"
    }
}
