package com.privetec.sdk.api.model.options

/**
 * @property profile 请求的公告性质
 * @property level 公告等级
 * @property width 公告窗口宽占屏幕宽的比例
 * @property height 公告窗口高占屏幕高的比例
 */
data class OpenAnnouncementsOptions(
    val profile: String?,
    val level: Int?,
    val width: Int?,
    val height: Int?
)
