package com.privetec.sdk.combo.model

/**
 * 游戏登录事件
 * @property comboId 登录渠道id
 * @property idp 登录来源
 */
data class LoginEvent(
    val comboId: String = "",
    val idp: String = ""
)
