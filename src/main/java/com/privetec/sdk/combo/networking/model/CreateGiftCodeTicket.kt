/*
 * Holds the Gson-mapped request and response bodies for getting a gift code ticket, with
 * snake_case JSON keys.
 */
package com.privetec.sdk.combo.networking.model

import com.google.gson.annotations.SerializedName

/**
 * Only roleName may be left out of the request, and ticket stays null when the reply lacks it.
 */
class CreateGiftCodeTicket {
    //创建礼品码调用凭证请求参数
    data class Request(
        @SerializedName("identity_token")
        val identityToken: String,
        @SerializedName("server_id")
        val serverId: Int,
        @SerializedName("role_id")
        val roleId: String,
        @SerializedName("role_name")
        val roleName: String? = null
    )

    //创建礼品码调用凭证响应参数
    data class Response(
        @SerializedName("ticket")
        var ticket: String? = null
    )
}
