/*
 * Lists the identity providers, each with the domain string that names it, and converts between
 * those strings, this enum and the Module enum. fromDomain goes from a string to an IdP, and
 * toModule goes from an IdP to a Module. The credential classes return these domains from their
 * idp getters.
 */
package com.privetec.sdk.combo.model.account

import com.privetec.sdk.combo.model.Module

/**
 * 身份提供商
 */
enum class IdP(val domain: String) {
    /**
     * fromDomain compares against these strings, so each domain must stay unique, because the
     * first declared match wins.
     */
    PRIVETEC_ACCOUNT("privetec_account"),

    /**
     * 游客账号
     */
    GUEST("guest"),

    /**
     * 4399
     */
    M4399("4399"),

    /**
     * 哔哩哔哩
     */
    BILIBILI("bilibili"),

    /**
     * 抖音
     */
    DOUYIN("douyin"),

    /**
     * 荣耀
     */
    HONOR("honor"),

    /**
     * 华为
     */
    HUAWEI("huawei"),

    /**
     * 雷电
     */
    LEIDIAN("leidian"),

    MAOWO("maowo"),

    /**
     * OPPO
     */
    OPPO("oppo"),

    /**
     * TapTap
     */
    TAPTAP("taptap"),

    /**
     * UC
     */
    UC("uc"),

    /**
     * vivo
     */
    VIVO("vivo"),

    /**
     * 小米
     */
    XIAOMI("xiaomi"),

    /**
     * 应用宝
     */
    YING_YONG_BAO("yingyongbao"),

    /**
     * 联想
     */
    LENOVO("lenovo"),

    /**
     * 魅族
     */
    MEIZU("meizu"),

    /**
     * 努比亚
     */
    NUBIA("nubia"),

    /**
     * 酷派
     */
    COOLPAD("coolpad"),

    JUEFENG("juefeng"),

    MEITUO("meituo"),

    /**
     * MUMU
     */
    MUMU("mumu"),

    /**
     * 虎牙
     */
    HUYA("huya"),

    /**
     * 233
     */
    M233("233"),

    /**
     * 好游快爆
     */
    HYKB("hykb"),

    /**
     * 微信
     */
    WEIXIN("weixin"),

    /**
     * 抖音云游戏
     */
    DOUYIN_CLOUD_GAME("douyin_cloudgame");

    /**
     * The when names every constant and has no else branch, so adding a constant breaks
     * compilation until it is mapped here. Each constant maps to the Module of the same name.
     */
    fun toModule(): Module {
        return when (this) {
            PRIVETEC_ACCOUNT -> Module.PRIVETEC_ACCOUNT
            M4399 -> Module.M4399
            BILIBILI -> Module.BILIBILI
            DOUYIN -> Module.DOUYIN
            HONOR -> Module.HONOR
            HUAWEI -> Module.HUAWEI
            LEIDIAN -> Module.LEIDIAN
            MAOWO -> Module.MAOWO
            OPPO -> Module.OPPO
            TAPTAP -> Module.TAPTAP
            UC -> Module.UC
            VIVO -> Module.VIVO
            XIAOMI -> Module.XIAOMI
            YING_YONG_BAO -> Module.YING_YONG_BAO
            GUEST -> Module.GUEST
            LENOVO -> Module.LENOVO
            MEIZU -> Module.MEIZU
            NUBIA -> Module.NUBIA
            COOLPAD -> Module.COOLPAD
            JUEFENG -> Module.JUEFENG
            MEITUO -> Module.MEITUO
            MUMU -> Module.MUMU
            HUYA -> Module.HUYA
            M233 -> Module.M233
            HYKB -> Module.HYKB
            WEIXIN -> Module.WEIXIN
            DOUYIN_CLOUD_GAME -> Module.DOUYIN_CLOUD_GAME
        }
    }

    companion object {
        /**
         * Compares the text exactly, case included, against each domain in declaration order, and
         * returns null when nothing matches. For example, "huya" gives HUYA, while "HUYA" gives
         * null.
         */
        fun fromDomain(domain: String): IdP? {
            for (idp in values()) {
                if (idp.domain == domain) {
                    return idp
                }
            }
            return null
        }
    }
}
