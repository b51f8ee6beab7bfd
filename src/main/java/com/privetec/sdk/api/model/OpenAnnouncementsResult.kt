package com.privetec.sdk.api.model

/**
 * 打开公告结果
 */
class OpenAnnouncementsResult
