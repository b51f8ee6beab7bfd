/*
 * Defines the remote parameter request and a reply map from keys to untyped JSON values, which
 * Gson turns into strings, Doubles, lists or maps.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class GetParameters {
    //获取远程参数请求参数
    data class Request(
        val gameId: String,
        val distro: String
    )

    //获取远程参数响应参数
    @Keep
    data class Response(
        @SerializedName("parameters")
        var parameters: Map<String, Any?> = HashMap()
    )
}
