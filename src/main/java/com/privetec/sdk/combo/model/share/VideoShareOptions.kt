/*
 * Carries the fields for sharing a video as a ShareOptions subtype; only videoUrl is non-null.
 */
package com.privetec.sdk.combo.model.share

data class VideoShareOptions(
    var title: String? = "",
    var text: String? = "",
    var videoUrl: String = "",
    var videoCoverUrl: String? = "",
    var hashtag: String? = "",
    var scene: ShareScene? = null
): ShareOptions()
