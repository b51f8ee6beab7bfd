/*
 * Lists the scenes a share can be sent to, each with a numeric value, an identifier string and a
 * display name.
 */
package com.privetec.sdk.combo.model.share

enum class ShareScene constructor(val value: Int, val jsName: String,val displayName: String) {
    /**
     * 微信好友
     */
    WEIXIN_SESSION(0, "WEIXIN_SESSION","微信好友"),

    /**
     * 微信朋友圈
     */
    WEIXIN_TIMELINE(1, "WEIXIN_TIMELINE","微信朋友圈"),

    /**
     * 微信收藏
     */
    WEIXIN_FAVORITE(2, "WEIXIN_FAVORITE","微信收藏"),

    /**
     * 抖音编辑页
     */
    DOUYIN_EDIT(3, "DOUYIN_EDIT","抖音编辑页"),

    /**
     * 抖音发布页
     */
    DOUYIN_PUBLISH(4, "DOUYIN_PUBLISH","抖音发布页"),

    /**
     * 抖音私信
     */
    DOUYIN_CONTACTS(5, "DOUYIN_CONTACTS","抖音私信"),

    /**
     * QQ好友
     */
    QQ(6, "QQ","QQ好友"),

    /**
     * QQ空间
     */
    QQ_QZONE(7, "QZONE","QQ空间");

    companion object {
        /**
         * Matches jsName exactly, not the enum name, so "QZONE" finds QQ_QZONE while "QQ_QZONE"
         * finds nothing; null or unknown input returns null.
         */
        fun fromString(value: String?): ShareScene? {
            return values().find {
                it.jsName == value
            }
        }
    }
}
