/*
 * A request and response pair that asks whether an identity exists for an identity provider and
 * external id.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class IdentityExists {
    @Keep
    data class Request(
        @SerializedName("idp")
        var idp: String = "",
        @SerializedName("external_id")
        var externalId: String = "",
    )

    /**
     * A missing exists key reads as false.
     */
    @Keep
    data class Response(
        @SerializedName("exists")
        var exists: Boolean = false,
    )
}
