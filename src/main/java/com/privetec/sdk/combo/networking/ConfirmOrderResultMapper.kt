/*
 * Maps a confirm-order response text into a StoreConfirmOrderResult for one store context and
 * order token. ComboClient converts the text first, using the context's store. That one converted
 * response then feeds both the order conversion and the purchase-options conversion, and only the
 * purchase-options step receives the order token.
 */
package com.privetec.sdk.combo.networking

import com.privetec.sdk.combo.model.payment.StoreConfirmOrderResult
import com.privetec.sdk.combo.model.payment.StoreContext

/**
 * 确认订单结果映射
 */
internal class ConfirmOrderResultMapper(
    private val storeContext: StoreContext,
    private val orderToken: String,
) : (String) -> StoreConfirmOrderResult {
    override fun invoke(text: String): StoreConfirmOrderResult {
        val response = ComboClient.convertResponse(
            store = storeContext.store,
            jsonData = text,
        )
        // Order and purchase options are both read from the same converted response, so the text
        // is decoded only once.
        val order = ComboClient.convertOrder(
            response = response,
        )
        val purchaseOptions = ComboClient.convertPurchase(
            response = response,
            orderToken = orderToken,
        )
        return StoreConfirmOrderResult(
            order = order,
            purchaseOptions = purchaseOptions,
        )
    }
}
