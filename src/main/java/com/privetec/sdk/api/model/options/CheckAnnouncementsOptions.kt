package com.privetec.sdk.api.model.options

/**
 * 拉取公告信息配置
 */
data class CheckAnnouncementsOptions(
    /**
     * 角色ID
     */
    val profile: String?,

    /**
     * 角色等级
     */
    val level: Int?
)
