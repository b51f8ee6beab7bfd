/*
 * Maps a reply that holds download_url, and the field is null when the key is absent.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class DownloadUrl {
    //获取下载地址响应参数
    @Keep
    data class Response(
        @SerializedName("download_url")
        val downloadUrl: String? = null
    )
}
