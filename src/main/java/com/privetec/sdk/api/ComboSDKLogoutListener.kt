/*
 * Callback for ComboSDK.logout; convertListener adapts it before Combo reports the logout result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKLogoutResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKLogoutListener {
    fun onLogout(result: ComboSDKResult<ComboSDKLogoutResult>)
}
