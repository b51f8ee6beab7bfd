/*
 * Formats a sign-in log line from the RequestBody's toString output when invoked.
 */
package com.privetec.sdk.combo.networking

import okhttp3.RequestBody

private class SignInRequestJsonLog(private val requestJson: RequestBody) : () -> String? {
    override fun invoke(): String? = "signIn requestJson:${requestJson}"
}
