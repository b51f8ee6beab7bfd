/*
 * Gson-mapped request and response bodies for reporting an ad impression; each property travels
 * under the snake_case key in its SerializedName annotation.
 */
package com.privetec.sdk.combo.networking.model

import com.google.gson.annotations.SerializedName

class RequestAdImpression {
    data class Request(
        @SerializedName("ad_ticket")
        val adTicket: String,
        @SerializedName("ad_platform")
        val adPlatform: String,
        @SerializedName("placement_id")
        val placementId: String,
        @SerializedName("external_placement_id")
        val externalPlacementId: String,
        @SerializedName("context")
        val context: ServerAdContext?,
    )

    /**
     * With its only parameter defaulted, a missing key leaves an empty string.
     */
    data class Response(
        @SerializedName("impression_id")
        var impressionId: String? = "",
    )
}
