/*
 * Callback for ComboSDK.showAd; convertListener adapts it before Combo reports the show-ad result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKShowAdResult

interface ComboSDKShowAdListener {
    fun onShowAd(result: ComboSDKResult<ComboSDKShowAdResult>)
}
