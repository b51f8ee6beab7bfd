/*
 * Models the JSON exchanged to activate a payer: a ticket and activation key go out, and an
 * identity token and expiry come back.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class ActivatePayer {
    @Keep
    data class Request(
        @SerializedName("ticket")
        val ticket: String = "",
        @SerializedName("activation_key")
        val activationKey: String = ""
    )

    @Keep
    data class Response(
        @SerializedName("identity_token")
        val identityToken: String = "",
        @SerializedName("expires_at")
        val expiresAt: Int = 0
    )
}
