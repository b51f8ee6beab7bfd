package com.privetec.sdk.combo.manager

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.getStringById

/**
 * 请求广告信息并更新本地广告
 */
internal suspend fun updateAdInfoRequest(
    adInfo: AdInfo, originAdPlatform: String, listener: AdsManager.UpdateAdInfoListener,
) {
    try {
        // With no user set, the listener fails with the same login-required error as Combo.checkIsLogin.
        val highFloorAdInfo = ComboClient.requestRewardedAd(
            placementId = adInfo.placementId,
            adPlatform = originAdPlatform,
            identityToken = IdPManager.user?.identityToken
                ?: throw Errors.create(getStringById(R.string.combo_login_required_error)),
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
