/*
 * Callback for ComboSDK.openShortLink; convertListener adapts it before Combo reports the
 * short-link result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKOpenShortLinkResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKOpenShortLinkListener {
    fun onOpenShortLink(result: ComboSDKResult<ComboSDKOpenShortLinkResult>)
}
