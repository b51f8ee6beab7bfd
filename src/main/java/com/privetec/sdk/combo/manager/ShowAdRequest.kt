/*
 * Fetches a rewarded ad for immediate display, then logs, tags, caches and shows it through the
 * current ad. An InternalError from the request is logged and reported to Callback.onShowAdFail
 * instead.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils

internal suspend fun showAdRequest(
    adId: String,
    adPlatform: String,
    scenarioId: String,
    activity: Activity
) {
    try {
        // Passes true here, where preloadAdRequest passes false. A null user throws
        // NullPointerException, which the InternalError catch does not handle.
        val adInfo = ComboClient.requestRewardedAd(adId, adPlatform, IdPManager.user!!.identityToken, true)
        LogUtils.debug(ShowAdRequestTag, ShowAdSuccessLog(adInfo), true)
        //为 AdInfo 注入上报的场景Id
        adInfo.scenarioId = scenarioId
        AdsManager.cacheAdMap[adId] = adInfo
        AdsManager.currentAd?.showAd(activity, adInfo)
    } catch (error: InternalError) {
        LogUtils.error(ShowAdErrorTag, ShowAdFailLog(error), true)
        Callback.onShowAdFail(error)
    }
}
