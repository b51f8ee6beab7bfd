/*
 * Gives the order id to any registered purchase listener's onPurchaseSuccess, then calls
 * setPurchaseListener with null.
 */
package com.privetec.sdk.combo

internal fun callbackOnPurchaseSuccess(orderId: String) {
    Callback.purchaseListener?.onPurchaseSuccess(orderId)
    Callback.setPurchaseListener(null)
}
