package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 检测公告监听器。
 */
interface CheckAnnouncementsListener {
    /**
     * 检测公告成功，通过参数获取是否有公告信息。
     */
    fun checkAnnouncements(hasAnnouncements: Boolean)

    /**
     * 检测公告失败。
     */
    fun checkAnnouncementsFail(error: InternalError)
}
