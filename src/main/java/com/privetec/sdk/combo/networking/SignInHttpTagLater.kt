/*
 * Supplies the constant HttpClient# tag each time it is invoked.
 */
package com.privetec.sdk.combo.networking

private object SignInHttpTagLater : () -> String {
    override fun invoke(): String = "HttpClient#"
}
