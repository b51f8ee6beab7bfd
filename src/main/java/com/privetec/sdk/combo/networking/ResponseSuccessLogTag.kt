/*
 * Supplies the fixed log tag "HttpClient#" each time it is invoked.
 */
package com.privetec.sdk.combo.networking

internal object ResponseSuccessLogTag : () -> String {

    override fun invoke(): String {
        return "HttpClient#"
    }
}
