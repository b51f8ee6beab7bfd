/*
 * Forwards a purchase error unchanged to Callback.onPurchaseFail from a suspending context.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private suspend fun purchaseFailCallback(e: InternalError) {
    Callback.onPurchaseFail(e)
}
