/*
 * Forwards an internal error from opening announcements unchanged to
 * Callback.onOpenAnnouncementsFail when invoked.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class OpenAnnouncementsFailHandler : suspend (InternalError) -> Unit {

    override suspend fun invoke(error: InternalError) {
        Callback.onOpenAnnouncementsFail(error)
    }

}
