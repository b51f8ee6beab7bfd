/*
 * Fetches a rewarded ad before it is shown, then logs, tags, caches and preloads it. An
 * InternalError from the request is logged and reported to Callback.onPreloadFail instead.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils

internal suspend fun preloadAdRequest(
    adId: String,
    adPlatform: String,
    scenarioId: String,
    activity: Activity
) {
    try {
        // Passes false here, where showAdRequest passes true. A null user throws
        // NullPointerException, which the InternalError catch does not handle.
        val adInfo = ComboClient.requestRewardedAd(adId, adPlatform, IdPManager.user!!.identityToken, false)
        LogUtils.debug(PreloadAdTag, PreloadAdSuccessLog(adInfo), true)
        //为 AdInfo 注入上报的场景Id
        adInfo.scenarioId = scenarioId
        AdsManager.cacheAdMap[adId] = adInfo
        AdsManager.currentAd?.preloadAd(activity, adInfo)
    } catch (error: InternalError) {
        LogUtils.error(PreloadAdErrorTag, PreloadAdFailLog(error), true)
        Callback.onPreloadFail(error)
    }
}
