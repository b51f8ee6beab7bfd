/*
 * Returns a fixed log line for the announcements-opened callback.
 */
package com.privetec.sdk.combo

private object OpenAnnouncementsMessage : () -> String {
    override fun invoke(): String {
        return "onOpenAnnouncements"
    }

}
