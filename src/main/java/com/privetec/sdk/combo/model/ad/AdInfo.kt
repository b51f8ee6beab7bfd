/*
 * Gson-parsed ad impression whose external placement id expires at a fixed time, checked against
 * the device clock.
 */
package com.privetec.sdk.combo.model.ad

import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class AdInfo(
    @SerializedName(value = "impression_id") var impressionId: String,
    @SerializedName(value = "external_placement_id") var externalPlacementId: String,
    @SerializedName(value = "expires_at") var expiresAt: Int,
    var placementId: String = "",
    var adTicket: String = "",
    var scenarioId: String = "",
) {

    /**
     * 判断当前 external_placement_id 是否过期。
     */
    fun isExternalPlacementIdExpired(): Boolean {
        // Milliseconds are divided down to epoch seconds, so 1000500 ms gives 1000, and expiresAt
        // 1000 still counts as valid.
        return Calendar.getInstance().timeInMillis / 1000 > expiresAt
    }
}
