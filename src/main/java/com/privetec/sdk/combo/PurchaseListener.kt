/*
 * Callback for a purchase: the purchased product id, or an InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

//支付监听
interface PurchaseListener {
    fun onPurchaseSuccess(productId: String)
    fun onPurchaseFail(error: InternalError)
}
