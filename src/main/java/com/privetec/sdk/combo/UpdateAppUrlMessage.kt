/*
 * Message builder that captures the download URL, and reads Combo.distro only when the function is
 * invoked.
 */
package com.privetec.sdk.combo

internal class UpdateAppUrlMessage(private val downloadUrl: String) : () -> String by {
    "updateApp via downloadUrl, distro=${Combo.distro}, downloadUrl=$downloadUrl"
}
