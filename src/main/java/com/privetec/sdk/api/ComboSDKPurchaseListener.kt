/*
 * Callback for ComboSDK.purchase; convertListener adapts it before Combo reports the purchase
 * result.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKPurchaseResult
import com.privetec.sdk.api.model.ComboSDKResult

interface ComboSDKPurchaseListener {
    fun onPurchase(result: ComboSDKResult<ComboSDKPurchaseResult>)
}
