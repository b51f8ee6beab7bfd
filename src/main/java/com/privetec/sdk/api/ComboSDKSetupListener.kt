/*
 * Callback for ComboSDK.setup; convertListener adapts it before Combo reports the setup result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKSetupResult

interface ComboSDKSetupListener {
    fun onSetup(result: ComboSDKResult<ComboSDKSetupResult>)
}
