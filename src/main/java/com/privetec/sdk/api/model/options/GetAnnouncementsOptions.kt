package com.privetec.sdk.api.model.options

/**
 * @property profile 请求的公告性质
 * @property level 请求的公告等级
 */
data class GetAnnouncementsOptions(
    val profile: String?,
    val level: Int?
)
