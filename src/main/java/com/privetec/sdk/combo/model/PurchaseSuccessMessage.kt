package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.payment.Transaction

/**
 * 支付成功回调
 */
public data class PurchaseSuccessMessage internal constructor(
    /**
     * 购买的订单ID
     */
    public val orderId: String,

    /**
     * 支付的订单
     */
    public val transaction: Transaction? = null,
)
