/*
 * Supplies the constant HttpClient# tag each time it is invoked.
 */
package com.privetec.sdk.combo.networking

private object ProcessResponseHttpTagLater : () -> String {
    override fun invoke(): String = "HttpClient#"
}
