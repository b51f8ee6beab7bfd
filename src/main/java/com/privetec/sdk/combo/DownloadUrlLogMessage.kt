/*
 * Builds the debug log text for a fetched download URL only when invoked, not when constructed.
 */
package com.privetec.sdk.combo

internal class DownloadUrlLogMessage(
    private val downloadUrl: String,
) : () -> String {
    override fun invoke(): String {
        return "getDownloadUrl = $downloadUrl"
    }
}
