/*
 * Parses an announcements-check body into the CheckAnnouncements.Response wire model, then reduces
 * it to a CheckAnnouncementsResult. The anonymous TypeToken passes Gson the full response type.
 * Parse errors are logged and become null, so the !! throws a NullPointerException for them and
 * for an empty body.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.model.anns.CheckAnnouncementsResult
import com.privetec.sdk.combo.networking.model.CheckAnnouncements
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * 检查新公告解析器
 */
internal object CheckAnnouncementsResultParser : (String) -> CheckAnnouncementsResult {
    override fun invoke(body: String): CheckAnnouncementsResult {
        val response = try {
            Gson().fromJson<CheckAnnouncements.Response>(
                body,
                object : TypeToken<CheckAnnouncements.Response>() {}.type,
            )
        } catch (jsonParseException: JsonParseException) {
            printStackTrace { jsonParseException }
            null
        } catch (exception: Exception) {
            printStackTrace { exception }
            null
        }!!
        // Only newAnnouncementsAvailable is copied, so callers receive the result type rather than
        // the CheckAnnouncements.Response wire model.
        return CheckAnnouncementsResult(
            newAnnouncementsAvailable = response.newAnnouncementsAvailable,
        )
    }
}
