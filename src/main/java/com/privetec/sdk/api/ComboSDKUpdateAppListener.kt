/*
 * Receives the app update outcome, whose wrapped UpdateAppResult may be null.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.UpdateAppResult

interface ComboSDKUpdateAppListener {
    fun onUpdateApp(result: ComboSDKResult<UpdateAppResult?>)
}
