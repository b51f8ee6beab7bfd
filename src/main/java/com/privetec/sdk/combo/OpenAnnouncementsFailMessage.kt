/*
 * Builds an announcements-failure log line on each invoke containing the error's string form.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class OpenAnnouncementsFailMessage(val error: InternalError):() -> String{
    override fun invoke(): String {
        return "onOpenAnnouncementsFail error = $error"
    }

}
