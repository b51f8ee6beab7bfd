/*
 * Callback for ComboSDK.quit; convertListener adapts it before Combo reports the quit result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKQuitResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKQuitListener {
    fun onQuit(result: ComboSDKResult<ComboSDKQuitResult>)
}
