/*
 * Checks the placement argument and login state before handing off to AdsManager.showAd, and each
 * failed check reports through Callback.onShowAdFail and stops.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.AdsManager
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError

internal fun showAdChecked(
    placementId: String,
    activity: Activity,
    scenarioId: String
) {
    // An empty placement is rejected before the login check runs.
    if (placementId.isEmpty()) {
        val internalError = Errors.create(InvalidArgumentsError("placementId"))
        Callback.onShowAdFail(internalError)
        return
    }

    // A non-null result from checkIsLogin is the error to report, and null lets the show go ahead.
    Combo.checkIsLogin()?.let { Callback.onShowAdFail(it); return }

    AdsManager.showAd(activity, placementId, scenarioId)
}
