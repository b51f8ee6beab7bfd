package com.privetec.sdk.api.model.options

/**
 * 语言偏好; value is the number stored for the preference.
 */
enum class LanguagePreference(val value: Int) {
    /**
     * 跟随系统
     */
    FollowSystem(0),

    /**
     * 简体中文
     */
    ChineseSimplified(1),

    /**
     * 英文
     */
    English(2)
}
