/*
 * Callback for an announcements request: a list of Announcement on success, an InternalError on
 * failure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.api.model.Announcement
import com.privetec.sdk.combo.model.error.InternalError

//公告信息获取监听
interface GetAnnouncementsListener {

    fun getAnnouncements(announcements: List<Announcement>)

    fun getAnnouncementsFail(error: InternalError)
}
