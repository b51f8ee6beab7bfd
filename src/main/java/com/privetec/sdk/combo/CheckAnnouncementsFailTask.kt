/*
 * Delivers an announcements-check failure to the registered listener, then clears it so a later
 * run reaches none.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class CheckAnnouncementsFailTask(private val error: InternalError) {

    fun run() {
        Callback.checkAnnouncementsListener?.checkAnnouncementsFail(error)
        Callback.checkAnnouncementsListener = null
    }
}
