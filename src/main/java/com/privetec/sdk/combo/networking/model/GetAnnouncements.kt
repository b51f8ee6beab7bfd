/*
 * Maps an announcement list reply into nested Gson data classes, and every field is nullable so
 * that a missing key leaves null.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * publishedAt is read as an Int, so a number too large for Int or a fractional value makes parsing
 * fail.
 */
class GetAnnouncements {
    //公告条目
    @Keep
    data class AnnouncementItem(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("format")
        val format: String? = null,
        @SerializedName("lang")
        val lang: String? = null,
        @SerializedName("published_at")
        val publishedAt: Int? = null
    )

    //获取公告列表响应参数
    @Keep
    data class Response(
        @SerializedName("announcements")
        val announcements: List<AnnouncementItem>? = null
    )
}
