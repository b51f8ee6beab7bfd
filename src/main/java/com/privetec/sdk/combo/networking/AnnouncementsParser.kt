/*
 * Turns a JSON response body into a list of announcement items by reading it with Gson as
 * GetAnnouncements.Response through GetAnnouncementsTypeToken.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.networking.model.GetAnnouncements
import com.privetec.sdk.combo.utils.printStackTrace

internal object AnnouncementsParser :
    Function1<String, List<GetAnnouncements.AnnouncementItem>> {

    override fun invoke(body: String): List<GetAnnouncements.AnnouncementItem> {
        // Both catch blocks log the exception through printStackTrace, and the try expression then
        // evaluates to null.
        val response = try {
            Gson().fromJson<GetAnnouncements.Response>(body, GetAnnouncementsTypeToken().type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }

        // A parsed response whose announcements field is null yields an empty list rather than
        // null.
        return response!!.announcements ?: emptyList()
    }
}
