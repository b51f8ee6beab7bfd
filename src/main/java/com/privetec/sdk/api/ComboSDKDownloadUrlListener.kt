/*
 * Callback for ComboSDK.getDownloadUrl; convertListener adapts it before Combo delivers the
 * download-URL result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKDownloadUrlResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKDownloadUrlListener {
    fun onDownloadUrl(result: ComboSDKResult<ComboSDKDownloadUrlResult>)
}
