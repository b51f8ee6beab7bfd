/*
 * Callback given to ComboSDK.checkAnnouncements; convertListener adapts it before Combo delivers
 * the result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.CheckAnnouncementsResult
import com.privetec.sdk.api.model.ComboSDKResult

interface CheckAnnouncementsListener {
    fun checkAnnouncements(result: ComboSDKResult<CheckAnnouncementsResult>)
}
