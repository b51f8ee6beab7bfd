/*
 * Message builder that captures the URL and exception, and reads distro when invoked; a null
 * exception message prints as "null".
 */
package com.privetec.sdk.combo

internal class UpdateAppOpenFailMessage(
    private val downloadUrl: String,
    private val e: Exception
) : () -> String by {
    "updateApp openExternalLink fail, distro=${Combo.distro}, downloadUrl=$downloadUrl, error=${e.message}"
}
