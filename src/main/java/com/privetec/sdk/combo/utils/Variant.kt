/*
 * Resolves variant and subvariant from a mode string and exposes them read-only. Both stay null
 * until init runs with a mode that sets them.
 */
package com.privetec.sdk.combo.utils

import android.content.Context
import com.privetec.sdk.combo.manager.AnalyticsManager
import com.privetec.sdk.core.utils.ApkSignatureIdValues

object Variant {
    private const val TAG = "Variant# "

    var variant: String? = null
    private set

    var subvariant: String? = null
    private set

    fun init(context: Context, variantMode: String) {
        // Matching is exact and case-sensitive, so "Enabled" gives null and is only logged as an
        // error.
        val mode = Mode.values().find {
            it.value == variantMode
        }
        when (mode) {
            // Leaves both values as they were.
            Mode.DISABLED -> {
            }
            Mode.ENABLED -> {
                variant = ApkSignatureIdValues.getVariant(context)
                subvariant = ApkSignatureIdValues.getSubvariant(context)
            }
            // Sets only variant; subvariant keeps its earlier value.
            Mode.EXTERNAL -> {
                variant = AnalyticsManager.getVariant(context)
            }
            null -> LogUtils.error({ TAG }, { "invalid variantMode: $variantMode" })
        }
        if (mode != null) {
            LogUtils.info({ TAG }, { "variantMode: $variantMode" })
        }
    }

    enum class Mode(val value: String) {
        DISABLED("disabled"),
        ENABLED("enabled"),
        EXTERNAL("external"),
    }
}
