package com.privetec.sdk.api.model.options

/**
 * 分享视频接口的传入参数
 *
 * @property title  分享视频的标题
 * @property text  分享视频的文字描述
 * @property videoUrl  需要分享的视频 Url
 * @property videoCoverUrl  视频内容的封面 Url
 * @property hashtag  使用 # 圈起来的话题
 * @property scene 分享场景
 */
data class ComboSDKVideoShareOptions(
    var title: String? = "",
    var text: String? = "",
    var videoUrl: String = "",
    var videoCoverUrl: String? = "",
    var hashtag: String? = "",
    var scene: ComboSDKShareScene? = null
) : ComboSDKShareOptions()
