/*
 * Signals any announcements listener that announcements opened, then clears the listener.
 */
package com.privetec.sdk.combo

private class OpenAnnouncementsTask{
    fun run(){



        Callback.openAnnouncementsListener?.openAnnouncements()
        Callback.openAnnouncementsListener = null
    }

}
