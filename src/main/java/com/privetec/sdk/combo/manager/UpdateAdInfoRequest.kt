/*
 * Requests a new rewarded ad for the same placement and origin platform, stores it through
 * AdsManager.updateAd and gives the updated ad to the listener. An InternalError from the login
 * check, the request or the update goes to onFail instead.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils

/**
 * 请求广告信息并更新本地广告
 */
internal suspend fun updateAdInfoRequest(
    adInfo: AdInfo, originAdPlatform: String, listener: AdsManager.UpdateAdInfoListener,
) {
    try {
        // With no user set, the listener fails with Combo.checkIsLogin's login-required error.
        Combo.checkIsLogin()?.let { throw it }
        // The !! relies on the login check above having thrown when no user is set.
        val highFloorAdInfo = ComboClient.requestRewardedAd(
            placementId = adInfo.placementId,
            adPlatform = originAdPlatform,
            identityToken = IdPManager.user!!.identityToken,
            showInstantly = false
        )
        LogUtils.debug({ "AdsManager" }, { "updateAdInfo success, adInfo = $highFloorAdInfo" }, true)
        val updatedAdInfo = AdsManager.updateAd(highFloorAdInfo)
        listener.onSuccess(updatedAdInfo)
    } catch (e: InternalError) {
        LogUtils.error({ "AdsManager" }, { "updateAdInfo fail = $e" }, true)
        listener.onFail(e)
    }
}
