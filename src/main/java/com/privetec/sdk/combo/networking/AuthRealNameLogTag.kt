/*
 * Returns the fixed tag string HttpClient# each time it is invoked.
 */
package com.privetec.sdk.combo.networking

internal object AuthRealNameLogTag : () -> String {
    override fun invoke(): String {
        return "HttpClient#"
    }
}
