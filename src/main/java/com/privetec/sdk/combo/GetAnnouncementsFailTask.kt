/*
 * Hands a fetch-announcements error to its listener and nulls the listener afterwards, doing
 * nothing if unset.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class GetAnnouncementsFailTask(private val error: InternalError) {

    fun run() {
        Callback.getAnnouncementsListener?.getAnnouncementsFail(error)
        Callback.getAnnouncementsListener = null
    }
}
