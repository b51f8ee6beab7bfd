/*
 * Wraps an announcements fetch for a profile and an optional level as a suspendable no-argument
 * function to run later.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.manager.AnnouncementsManager

internal class GetAnnouncementsAction(
    private val profile: String,
    private val level: Int?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        AnnouncementsManager.getAnnouncements(profile, level)
    }

}
