/*
 * Hands the InternalError to any registered purchase listener's onPurchaseFail, then calls
 * setPurchaseListener with null, whether or not a listener was set.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal fun callbackOnPurchaseFail(internalError: InternalError) {
    Callback.purchaseListener?.onPurchaseFail(internalError)
    Callback.setPurchaseListener(null)
}
