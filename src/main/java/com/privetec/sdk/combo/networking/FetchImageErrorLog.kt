/*
 * Lazily formats an image-fetch error log line from the exception's string form.
 */
package com.privetec.sdk.combo.networking

internal class FetchImageErrorLog(
    private val e: Exception,
) : () -> String? {
    override fun invoke(): String? {
        return "fetchImage error: $e"
    }
}
