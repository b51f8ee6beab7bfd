/*
 * Builds failure text for fetching announcements, including the error's string form.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal class OnGetAnnouncementsFailMessage(private val error: InternalError) : () -> String {
    override fun invoke(): String {
        return "onGetAnnouncementsFail error = $error"
    }
}
