package com.privetec.sdk.api.model

/**
 * 公告信息拉取结果
 */
data class GetAnnouncementsResult(
    val announcements: List<Announcement>
)
