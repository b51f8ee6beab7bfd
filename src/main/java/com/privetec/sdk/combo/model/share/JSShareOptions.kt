package com.privetec.sdk.combo.model.share

/**
 * Every field is nullable with no default, so callers must pass each one, even if only as null.
 * Type and scene hold raw strings rather than ShareType and ShareScene, so this class does not
 * reject an unknown value.
 */
data class JSShareOptions(
    /**
     * ShareType
     * see [com.privetec.sdk.combo.model.share.ShareType]
     */
    val type: String?,

    /**
     * 分享的小游戏入口路径，仅适用于微信平台；
     * 不传时默认不跳转小游戏
     */
    val target: String?,

    /**
     * 分享场景，仅适用于微信平台
     * see [com.privetec.sdk.combo.model.share.ShareScene]
     */
    val scene: String?,

    /**
     * 仅适用于视频、图片分享
     * 1、当视频分享时为视频URL，但不能直接从公共目录访问本地视频文件，需先使用平台提供的接口转成临时文件
     * 2、当图片分享时为图片URL，支持网络、本地文件。若要分享本地文件，必须使用file://开头的file URI
     */
    val imageUrl: String?,

    /**
     * 仅适用于视频分享
     * 当视频分享时为视频资源URL或者视频文件URL 只支持微信平台
     */
    val videoUrl: String?,

    /**
     * 仅适用于视频分享 可选，不传时默认使用视频第一帧的缩略图
     * 当视频分享时为分享视频封面图URL，微信平台必满足尺寸为 600*480，QQ平台支持本地文件，必须使用file标准路径
     */
    val videoCoverUrl: String?,

    /**
     * 仅适用于链接分享
     */
    val linkUrl: String?,

    /**
     * 仅适用于链接分享
     * 可选，不传时默认使用游戏应用图标（MetaData中： android:name="privetec-game-icon"
     * android:value="@drawable/xxxxxx"）
     */
    val linkCoverUrl: String?,

    /**
     * 可以为空字符串
     * 微信为代表的部分平台默认值为【游戏名称】
     */
    val title: String?,

    /**
     * 可以为空字符串
     * 微信为代表的部分平台默认值为【用户昵称】
     */
    val text: String?,

    /**
     * 可以为空字符串，多个话题使用“#”分隔；仅适用于微博平台
     */
    val hashtag: String?
)
