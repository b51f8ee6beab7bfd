/*
 * Sends an InternalError from a failed announcements fetch to Callback.onGetAnnouncementsFail, as
 * a suspendable one-argument function.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal object GetAnnouncementsFailure : suspend (InternalError) -> Unit {
    override suspend fun invoke(e: InternalError) {
        Callback.onGetAnnouncementsFail(e)
    }
}
