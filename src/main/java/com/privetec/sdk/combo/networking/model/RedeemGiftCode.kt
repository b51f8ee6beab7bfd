/*
 * Models for redeeming a gift code for one role on one server, authorised by an identity token.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

internal class RedeemGiftCode {
    data class Request(
        @SerializedName("identity_token")
        val identityToken: String,

        @SerializedName("gift_code")
        val giftCode: String,

        @SerializedName("server_id")
        val serverId: Int,

        @SerializedName("role_id")
        val roleId: String,

        @SerializedName("role_name")
        val roleName: String? = null,
    )

    /**
     * It declares no fields, so any JSON body maps to an empty object.
     */
    @Keep
    class Response
}
