/*
 * Gson-mapped bodies for requesting a rewarded ad: the request names placement, platform and
 * identity token, and the response returns the ad's ticket, ids and expiry.
 */
package com.privetec.sdk.combo.networking.model

import com.google.gson.annotations.SerializedName

class RequestRewardedAd {
    data class Request(
        @SerializedName("placement_id")
        val placementId: String,
        @SerializedName("ad_platform")
        val adPlatform: String,
        @SerializedName("identity_token")
        val identityToken: String,
        @SerializedName("show_ad_instantly")
        val showAdInstantly: Boolean,
    )

    /**
     * impressionId has no default, so Kotlin emits no no-arg constructor and Gson fills absent
     * keys with null instead of the listed defaults.
     */
    data class Response(
        @SerializedName("ad_platform")
        var adPlatform: String? = "",
        @SerializedName("impression_id")
        var impressionId: String?,
        @SerializedName("external_placement_id")
        var externalPlacementId: String? = "",
        @SerializedName("expires_at")
        var expiresAt: Int? = 0,
        @SerializedName("ad_ticket")
        var adTicket: String? = "",
    )
}
