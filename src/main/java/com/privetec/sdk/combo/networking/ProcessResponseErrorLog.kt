/*
 * Builds a log message with the post-errorString prefix each time it is invoked.
 */
package com.privetec.sdk.combo.networking

private class ProcessResponseErrorLog(private val errorString: String) : () -> String? {
    override fun invoke(): String? = "post-errorString: $errorString"
}
