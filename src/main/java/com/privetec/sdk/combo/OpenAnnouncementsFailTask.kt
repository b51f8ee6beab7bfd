/*
 * Forwards the error to any announcements listener, then clears it so reruns do nothing.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class OpenAnnouncementsFailTask(private val error:InternalError) {
    fun run(){



        Callback.openAnnouncementsListener?.openAnnouncementsFail(error)
        Callback.openAnnouncementsListener = null
    }
}
