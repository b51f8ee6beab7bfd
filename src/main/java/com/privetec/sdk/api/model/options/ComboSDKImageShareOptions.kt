/*
 * Holds image-sharing options in mutable fields with empty or null defaults; only imageUrl has a
 * non-null type.
 */
package com.privetec.sdk.api.model.options

data class ComboSDKImageShareOptions(
    var title: String? = "",
    var text: String? = "",
    /**
     * 要分享的图片本地路径。
     */
    var imageUrl: String = "",
    var hashtag: String? = "",
    var scene: ComboSDKShareScene? = null
) : ComboSDKShareOptions()
