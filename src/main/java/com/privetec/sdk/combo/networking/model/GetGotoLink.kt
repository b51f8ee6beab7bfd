/*
 * Maps a reply that holds web_url, with webUrl defaulting to an empty string in Kotlin.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class GetGotoLink {
    //获取Goto链接响应参数
    @Keep
    data class Response(
        @SerializedName("web_url")
        val webUrl: String = ""
    )
}
