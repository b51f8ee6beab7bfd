/*
 * Builds the log text for a failed update download-URL lookup.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * Combo.distro is read each time the text is built, not at construction.
 */
internal class UpdateAppFailMessage(private val error: InternalError) : () -> String by {
    "updateApp getDownloadUrl fail, distro=${Combo.distro}, error=$error"
}
