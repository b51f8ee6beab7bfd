/*
 * Sends an InternalError from a failed announcements check to Callback.onCheckAnnouncementsFail,
 * as a suspendable one-argument function.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal object CheckAnnouncementsFailure : suspend (InternalError) -> Unit {
    override suspend fun invoke(e: InternalError) {
        Callback.onCheckAnnouncementsFail(e)
    }
}
