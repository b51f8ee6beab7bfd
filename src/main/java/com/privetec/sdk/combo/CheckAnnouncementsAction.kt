/*
 * Wraps an announcements check for an activity, a profile and an optional level as a suspendable
 * no-argument function, so the call can be stored and run later.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.AnnouncementsManager

internal class CheckAnnouncementsAction(
    private val activity: Activity,
    private val profile: String,
    private val level: Int?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        AnnouncementsManager.checkAnnouncements(activity, profile, level)
    }
}
