package com.privetec.sdk.combo.model

/**
 * 广告预加载成功
 */
public data class PreloadSuccessMessage(public val placemenId: String)
