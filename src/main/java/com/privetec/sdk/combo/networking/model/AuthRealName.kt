/*
 * Models a real-name check: ticket, name and card number go out, and an identity token, activation
 * flag, activation ticket and expiry come back.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class AuthRealName {
    @Keep
    data class Request(
        @SerializedName("ticket")
        val ticket: String, // 必传
        @SerializedName("real_name")
        val realName: String, // 必传
        @SerializedName("identity_card")
        val identityCard: String, // 必传
        @SerializedName("encrypted")
        val encrypted: Boolean? = false
    )

    /**
     * Every field has a default, so Kotlin generates a no-arg constructor, and keys missing from
     * the reply keep these values when Gson parses it.
     */
    @Keep
    data class Response(
        @SerializedName("identity_token")
        val identityToken: String = "",
        @SerializedName("activation_required")
        val activationRequired: Boolean = false,
        @SerializedName("activation_ticket")
        val activationTicket: String = "",
        @SerializedName("expires_at")
        val expiresAt: String = "",
        @SerializedName("fangchenmi_ttl")
        val fangchenmiTtl: Int? = null // 可选
    )
}
