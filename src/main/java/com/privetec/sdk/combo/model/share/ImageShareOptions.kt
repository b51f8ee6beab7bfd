/*
 * Holds mutable image-share settings as a ShareOptions subtype; every property has a default, so
 * callers can construct it empty and assign fields later.
 */
package com.privetec.sdk.combo.model.share

data class ImageShareOptions(
    /**
     * 图片标题。适用于微信平台，为空时默认使用\【游戏名称\】
     */
    var title: String? = "",

    /**
     * 正文描述。适用于微信平台，为空时默认使用\【用户昵称\】
     */
    var text: String? = "",

    /**
     * 图片路径，本地文件仅适用于QQ
     */
    var imageUrl: String = "",

    /**
     * 话题，多个话题使用“#”分隔。适用于微博平台
     */
    var hashtag: String? = "",

    /**
     * 分享场景，仅适用于微信平台，默认为 null
     */
    var scene: ShareScene? = null
) : ShareOptions()
