/*
 * Listener registered through ComboSDK.registerKickOut; convertListener adapts it before it
 * reaches Combo.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKKickOutResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKKickOutListener {
    fun onKickOut(result: ComboSDKResult<ComboSDKKickOutResult>)
}
