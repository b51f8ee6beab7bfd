/*
 * Gson-mapped ad context with optional eCPM, currency and scenario id, each left null when absent.
 */
package com.privetec.sdk.combo.model.ad

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TopOnContext(
    @SerializedName("ecpm") var ecpm: Double? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("scenario_id") var scenarioId: String? = null,
) : AdContext()
