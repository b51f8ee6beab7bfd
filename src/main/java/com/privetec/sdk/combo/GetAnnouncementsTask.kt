/*
 * Delivers fetched announcements to the waiting listener, then clears it; with no listener nothing
 * is delivered.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.api.model.Announcement

internal class GetAnnouncementsTask(private val announcements: List<Announcement>) {

    fun run() {
        Callback.getAnnouncementsListener?.getAnnouncements(announcements)
        Callback.getAnnouncementsListener = null
    }
}
