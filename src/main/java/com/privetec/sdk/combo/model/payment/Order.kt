/*
 * Order data with amount, currency, IDs, quantity, status and store, mapped to snake_case JSON
 * keys.
 */
package com.privetec.sdk.combo.model.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Order(
    /**
     * 订单总价
     */
    @SerializedName("amount")
    val amount: Int = 0,

    /**
     * 货币符号
     */
    @SerializedName("currency")
    val currency: String = "",

    /**
     * SDK 订单 ID。
     */
    @SerializedName("order_id")
    val orderId: String = "",

    /**
     * 商品ID
     */
    @SerializedName("product_id")
    val productId: String = "",

    /**
     * 商品名称
     */
    @SerializedName("product_name")
    val productName: String = "",

    /**
     * 购买数量
     */
    @SerializedName("quantity")
    val quantity: Int = 0,

    /**
     * 订单当前状态
     */
    @SerializedName("status")
    val status: String = "",

    /**
     * 商店名称
     */
    @SerializedName("store")
    val store: String = ""
)
