/*
 * Callback for ComboSDK.share; convertListener adapts it before Combo reports the share result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKShareResult

interface ComboSDKShareListener {
    fun onShare(result: ComboSDKResult<ComboSDKShareResult>)
}
