/*
 * Gson-mapped bodies for verifying an impression: the request sends its id, ticket, platform,
 * optional origin platform and context, and the response returns an ad token.
 */
package com.privetec.sdk.combo.networking.model

import com.google.gson.annotations.SerializedName

class VerifyAdImpression {
    data class Request(
        @SerializedName("impression_id")
        val impressionId: String,
        @SerializedName("ad_ticket")
        val adTicket: String,
        @SerializedName("ad_platform")
        val adPlatform: String,
        @SerializedName("origin_ad_platform")
        val originAdPlatform: String?,
        @SerializedName("context")
        val context: ServerAdContext?,
    )

    /**
     * A missing ad_token yields an empty string; an explicit null gives null.
     */
    data class Response(
        @SerializedName("ad_token")
        var adToken: String? = "",
    )
}
