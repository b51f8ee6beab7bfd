/*
 * Turns an ad ticket into a shown ad. It asks the server for an impression id, records that id on
 * the ad info through AdsManager, and lets the current ad show with the updated info. When an
 * InternalError occurs on the first attempt and it means an invalid ticket, the ticket is
 * refreshed with AdsManager.updateAdInfo and the request is retried as the last attempt. Any other
 * error, a failed refresh or a failed retry ends in onShowAdFail.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils

/**
 * Log lines here use the AdsManager tag, though this function sits outside that object.
 */
private const val TAG = "AdsManager"

/**
 * Requests an impression id for the ad ticket, then shows the current ad with it. An
 * invalid-ticket error refreshes the ticket and retries once.
 */
internal suspend fun getAdImpression(
    adInfo: AdInfo,
    adPlatform: String,
    activity: Activity,
    isRetry: Boolean,
    scenarioId: String
) {
    try {
        // When no ad is current, a null context is sent, and the showAd call below is skipped.
        val adImpressionId = ComboClient.requestAdImpression(
            adInfo.adTicket, adPlatform, adInfo.placementId, adInfo.externalPlacementId,
            AdsManager.currentAd?.context
        )
        LogUtils.debug({ TAG }, { "getAdImpression adImpressionId = $adImpressionId" }, true)
        // Show with the returned AdInfo so the ad carries the new impression id.
        val updatedAdInfo = AdsManager.updateAdImpressionId(adInfo, adImpressionId)
        // scenarioId plays no part on this path; it is only carried into the retry below.
        AdsManager.currentAd?.showAd(activity, updatedAdInfo)
    } catch (e: InternalError) {
        LogUtils.error({ TAG }, { "getAdImpression fail $e" }, true)
        // A retry never refreshes the ticket again, so a failing ticket cannot loop.
        if (isRetry) {
            LogUtils.debug({ TAG }, { "getAdImpression isRetry = true" })
            Callback.onShowAdFail(e)
        } else {
            if (!AdsManager.isAdTicketInvalid(e)) {
                LogUtils.debug({ TAG }, { "getAdImpression fail = $e" })
                Callback.onShowAdFail(e)
            } else {
                // The ad ticket is no longer valid: refresh it and retry once
                AdsManager.updateAdInfo(
                    adInfo,
                    object : AdsManager.UpdateAdInfoListener {
                        // A failed refresh reports the refresh error, not the invalid-ticket error
                        // that started it.
                        override fun onFail(error: InternalError) {
                            LogUtils.debug({ TAG }, { "updateAdInfo onFail $error" })
                            Callback.onShowAdFail(error)
                        }

                        // The retry uses the refreshed adInfo from this callback, which shadows
                        // the stale parameter.
                        override fun onSuccess(adInfo: AdInfo) {
                            LogUtils.debug({ TAG }, { "updateAdInfo onSuccess  ${adInfo.adTicket}" })
                            // Passing true makes this the last attempt.
                            AdsManager.getAdImpression(activity, adInfo, true, scenarioId)
                        }
                    }
                )
            }
        }
    }
}
