/*
 * Builds text giving only how many announcements arrived, not their contents; three items give
 * "count = 3".
 */
package com.privetec.sdk.combo

import com.privetec.sdk.api.model.Announcement

internal class OnGetAnnouncementsMessage(private val announcements: List<Announcement>) : () -> String {
    override fun invoke(): String {
        return "onGetAnnouncements count = ${announcements.size}"
    }
}
