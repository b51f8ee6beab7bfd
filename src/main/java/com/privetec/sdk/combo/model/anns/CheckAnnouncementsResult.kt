/*
 * Maps the JSON field new_announcements_available onto a Boolean flag through Gson, defaulting to
 * false.
 */
package com.privetec.sdk.combo.model.anns

import com.google.gson.annotations.SerializedName

data class CheckAnnouncementsResult(
    @SerializedName("new_announcements_available")
    val newAnnouncementsAvailable: Boolean = false
)
