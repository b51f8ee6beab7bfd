/*
 * Callback for ComboSDK.login; convertListener adapts it before Combo reports the login result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKLoginResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKLoginListener {
    fun onLogin(result: ComboSDKResult<ComboSDKLoginResult>)
}
