/*
 * Carries the order ID that a purchase result reports back to callers.
 */
package com.privetec.sdk.api.model

data class ComboSDKPurchaseResult(
    val orderId: String
)
