/*
 * Callback for ComboSDK.preloadAd; convertListener adapts it before Combo reports the preload
 * result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKPreloadAdResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKPreloadAdListener {
    fun onPreloadAd(result: ComboSDKResult<ComboSDKPreloadAdResult>)
}
