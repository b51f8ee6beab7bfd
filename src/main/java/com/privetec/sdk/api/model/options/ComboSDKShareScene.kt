package com.privetec.sdk.api.model.options

/**
 * 分享场景, in the order of the internal ShareScene.
 */
enum class ComboSDKShareScene {
    /**
     * 微信好友
     */
    WEIXIN_SESSION,

    /**
     * 微信朋友圈
     */
    WEIXIN_TIMELINE,

    /**
     * 微信收藏
     */
    WEIXIN_FAVORITE,

    /**
     * 抖音编辑页
     */
    DOUYIN_EDIT,

    /**
     * 抖音发布页
     */
    DOUYIN_PUBLISH,

    /**
     * 抖音私信
     */
    DOUYIN_CONTACTS,

    /**
     * QQ好友
     */
    QQ,

    /**
     * QQ空间
     */
    QQ_QZONE
}
