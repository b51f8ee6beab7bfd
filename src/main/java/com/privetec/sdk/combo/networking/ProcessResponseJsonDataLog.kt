/*
 * Builds a log message with the post-jsonData prefix each time it is invoked.
 */
package com.privetec.sdk.combo.networking

private class ProcessResponseJsonDataLog(private val jsonData: String) : () -> String? {
    override fun invoke(): String? = "post-jsonData: $jsonData"
}
