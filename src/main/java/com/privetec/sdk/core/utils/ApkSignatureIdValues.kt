/*
 * Reads variant and subvariant from the id string returned by ApkSignatureHelper. The string is
 * parsed into a map that this singleton caches and both getters share, so the first call with any
 * Context fills it.
 */
package com.privetec.sdk.core.utils

import android.content.Context
import com.privetec.sdk.combo.utils.LogUtils
import p4.ApkSignatureHelper

object ApkSignatureIdValues {
    private const val TAG = "ApkSignatureIdValues# "
    private var metadata: Map<String, String>? = null

    // Parses the "key=value&key=value" string embedded in the APK signature block
    private fun buildMetadata(context: Context): Map<String, String>? {
        val idValueStr = ApkSignatureHelper.readIdValue(context)
        LogUtils.info({ TAG }) { "idValueStr: $idValueStr" }
        if (idValueStr.isEmpty()) {
            return null
        }
        var metadata: Map<String, String>? = null
        try {
            // For example, "variant=a&subvariant=b" gives {variant=a, subvariant=b}. A pair
            // without "=" throws and leaves the result null, text after a second "=" is dropped,
            // and a repeated key keeps its last value.
            metadata = idValueStr
                .split("&")
                .map { it.split("=") }
                .associate { it[0] to it[1] }
        } catch (e: Exception) {
            LogUtils.error({ TAG }) { "invalid idValueStr: $idValueStr, reason: $e" }
        }
        return metadata
    }

    private fun getMetadata(context: Context): Map<String, String>? {
        // A null result is not remembered, so a missing or malformed string is read and parsed
        // again on each call.
        if (metadata == null) {
            metadata = buildMetadata(context)
        }
        return metadata
    }

    fun getVariant(context: Context): String? {
        return getMetadata(context)?.get("variant")
    }

    fun getSubvariant(context: Context): String? {
        return getMetadata(context)?.get("subvariant")
    }
}
