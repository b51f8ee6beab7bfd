/*
 * Models a reply that only reports whether new announcements exist, where a missing key reads as
 * false.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class CheckAnnouncements {
    @Keep
    data class Response(
        @SerializedName("new_announcements_available")
        val newAnnouncementsAvailable: Boolean = false
    )
}
