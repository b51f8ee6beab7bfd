/*
 * Yields the fixed tag HttpClient# whenever this lambda object is called.
 */
package com.privetec.sdk.combo.networking

internal object FetchImageLogTagC : () -> String {
    override fun invoke(): String {
        return "HttpClient#"
    }
}
