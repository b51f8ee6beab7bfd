/*
 * Formats an image-fetch log line for a host-name resolution failure, built only when the lambda
 * is invoked.
 */
package com.privetec.sdk.combo.networking

import java.net.UnknownHostException

internal class FetchImageDisconnectedLog(
    private val e: UnknownHostException,
) : () -> String? {
    override fun invoke(): String? {
        return "fetchImage network disconnected: $e"
    }
}
