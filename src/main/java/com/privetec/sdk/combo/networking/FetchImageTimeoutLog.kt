/*
 * Lazily formats an image-fetch timeout log line from an InterruptedIOException, the I/O
 * interruption type that socket timeouts extend.
 */
package com.privetec.sdk.combo.networking

import java.io.InterruptedIOException

internal class FetchImageTimeoutLog(
    private val e: InterruptedIOException,
) : () -> String? {
    override fun invoke(): String? {
        return "fetchImage timeout: $e"
    }
}
