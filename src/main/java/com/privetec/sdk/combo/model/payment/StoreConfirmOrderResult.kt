/*
 * Pairs a confirmed order with the purchase options specific to its store.
 */
package com.privetec.sdk.combo.model.payment

data class StoreConfirmOrderResult(val order: Order, val purchaseOptions: PurchaseOptions)
