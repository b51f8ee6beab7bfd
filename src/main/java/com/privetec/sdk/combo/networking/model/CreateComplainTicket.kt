/*
 * Models filing a complaint about a named target: token and target fields are required, server and
 * role details are optional, and a ticket comes back.
 */
package com.privetec.sdk.combo.networking.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

class CreateComplainTicket {
    /**
     * Optional fields default to null, which Gson leaves out of the JSON unless it is set to
     * serialize nulls.
     */
    data class Request(
        @SerializedName("identity_token")
        val identityToken: String,
        @SerializedName("target_type")
        val targetType: String,
        @SerializedName("target_id")
        val targetId: String,
        @SerializedName("target_name")
        val targetName: String,
        @SerializedName("server_id")
        val serverId: String? = null,
        @SerializedName("role_id")
        val roleId: String? = null,
        @SerializedName("role_name")
        val roleName: String? = null,
        @SerializedName("context")
        val context: String? = null,
    )

    // 服务器返回
    @Keep
    data class Response(
        @SerializedName("ticket")
        var ticket: String? = null,
    )
}
