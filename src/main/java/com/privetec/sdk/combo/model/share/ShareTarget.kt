/*
 * Lists share targets with a numeric value, identifier string and display name, and maps each
 * target to the scenes it supports.
 */
package com.privetec.sdk.combo.model.share

enum class ShareTarget constructor(val value: Int, val jsName: String, val displayName: String) {
    /**
     * 系统默认分享
     */
    SYSTEM(0, "SYSTEM", "系统分享"),

    /**
     * TAPTAP分享
     */
    TAPTAP(1, "TAPTAP", "TapTap分享"),

    /**
     * 小红书分享
     */
    AGORA(2, "AGORA", "小红书分享"),

    /**
     * 微信分享
     */
    WEIXIN(3, "WEIXIN", "微信分享"),

    /**
     * 微博分享
     */
    WEIBO(4, "WEIBO", "微博分享"),

    /**
     * 抖音分享
     */
    DOUYIN(5, "DOUYIN", "抖音分享"),

    /**
     * QQ分享
     */
    QQ(6, "QQ", "QQ");

    companion object {
        /**
         * Every target is a key, so a lookup here never yields null; targets without scenes map to
         * an empty list.
         */
        val targetScenes = mapOf<ShareTarget, List<ShareScene>>(
            SYSTEM to emptyList(),
            TAPTAP to emptyList(),
            AGORA to emptyList(),
            WEIBO to emptyList(),
            WEIXIN to listOf(
                ShareScene.WEIXIN_SESSION,
                ShareScene.WEIXIN_TIMELINE,
                ShareScene.WEIXIN_FAVORITE,
            ),
            DOUYIN to listOf(
                ShareScene.DOUYIN_EDIT,
                ShareScene.DOUYIN_PUBLISH,
                ShareScene.DOUYIN_CONTACTS,
            ),
            QQ to listOf(
                ShareScene.QQ,
                ShareScene.QQ_QZONE,
            ),
        )

        /**
         * Exact, case-sensitive match on jsName; null or unknown strings return null, and "QQ"
         * gives this enum's QQ, not ShareScene.QQ.
         */
        fun fromString(value : String?): ShareTarget? {
            return values().find {
                it.jsName == value
            }
        }
    }
}
