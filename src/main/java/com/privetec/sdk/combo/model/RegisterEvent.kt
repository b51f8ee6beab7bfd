package com.privetec.sdk.combo.model

/**
 * 注册事件
 */
public data class RegisterEvent(public val comboId: String = "", public val idp: String = "")
