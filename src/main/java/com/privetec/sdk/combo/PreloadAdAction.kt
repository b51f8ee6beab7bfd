/*
 * Checks an ad preload request and hands it to AdsManager. An empty placement id or a logged-out
 * player ends in onPreloadFail. Only a request that passes both checks is preloaded, and
 * scenarioId is passed on unchecked.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.AdsManager
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError

internal suspend fun preloadAdAction(placementId: String, activity: Activity, scenarioId: String) {
    // An empty placementId fails before the login check, so callers get the argument error even
    // when logged out.
    if (placementId.isEmpty()) {
        Callback.onPreloadFail(Errors.create(InvalidArgumentsError("placementId")))
        return
    }

    // 检测是否登录
    val errorIsLogin = Combo.checkIsLogin()
    if (errorIsLogin != null) {
        Callback.onPreloadFail(errorIsLogin)
        return
    }
    AdsManager.preloadAd(activity, placementId, scenarioId)
}
