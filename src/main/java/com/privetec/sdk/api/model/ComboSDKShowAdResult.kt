package com.privetec.sdk.api.model

/**
 * 广告播放结果
 * @param status 播放状态
 * @param token 播放确认Token，默认为空字符串
 */
data class ComboSDKShowAdResult(
    val status: ComboSDKShowAdStatus,
    val token: String = ""
)
