/*
 * Ad-context subtype carrying optional eCPM, currency and scenario id, each null unless set; @Keep
 * exempts it from removal or renaming by code shrinking.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerTopOnContext(
    @SerializedName("ecpm")
    val ecpm: Double? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("scenario_id")
    val scenarioId: String? = null,
): ServerAdContext()
