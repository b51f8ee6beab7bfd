package com.privetec.sdk.combo.model

/**
 * 购买事件
 */
public data class PurchaseEvent(
    /**
     * 交易时计价货币的单位价格
     */
    public val amount: Int = 0,

    /**
     * 交易时的计价货币单位
     */
    public val currency: String = "",

    /**
     * 购买订单号
     */
    public val orderId: String = "",

    /**
     * 付费产品Id
     */
    public val productId: String = "",

    /**
     * 付费产品名称
     */
    public val productName: String = "",

    /**
     * 付费产品描述
     */
    public val productDescription: String = "",

    /**
     * 数量
     */
    public val quantity: Int = 0,

    /**
     * 订单状态
     */
    public val status: String = "",

    /**
     * 渠道商
     */
    public val store: String = "",

    /**
     * 订单的唯一标识
     */
    public val comboId: String = "",
)
