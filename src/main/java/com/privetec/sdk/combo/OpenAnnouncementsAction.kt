/*
 * Suspend action that opens announcements through AnnouncementsManager with the captured Activity
 * and display settings.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.AnnouncementsManager

/**
 * Profile, level, width and height may each be null and are passed on unchanged.
 */
private class OpenAnnouncementsAction(
    private val activity: Activity,
    private val profile: String?,
    private val level: Int?,
    private val width: Int?,
    private val height: Int?
) : suspend () -> Unit {

    override suspend fun invoke() {
        AnnouncementsManager.openAnnouncements(activity, profile, level, width, height)
    }

}
