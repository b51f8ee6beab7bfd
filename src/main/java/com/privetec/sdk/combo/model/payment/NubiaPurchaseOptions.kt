package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * 努比亚购买选项
 *
 * @property appId 努比亚应用ID，非空
 * @property uid 用户ID，非空
 * @property cpOrderId CP订单ID，非空
 * @property amount 订单金额，非空
 * @property productName 商品名称，非空
 * @property productDes 商品描述，非空
 * @property number 商品数量，非空
 * @property dataTimestamp 时间戳，非空
 * @property gameId 游戏ID，非空
 * @property productId 商品ID，可能为空
 * @property productUnit 商品单位，可能为空
 * @property productPrice 商品价格，可能为空
 * @property cpOrderSign cpOrder签名，非空
 */
data class NubiaPurchaseOptions(
    @SerializedName("app_id")
    val appId: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("cp_order_id")
    val cpOrderId: String = "",
    @SerializedName("amount")
    val amount: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_des")
    val productDes: String = "",
    @SerializedName("number")
    val number: Int = 0,
    @SerializedName("data_timestamp")
    val dataTimestamp: String = "",
    @SerializedName("game_id")
    val gameId: String = "",
    @SerializedName("product_id")
    val productId: String? = "",
    @SerializedName("product_unit")
    val productUnit: String? = "",
    @SerializedName("product_price")
    val productPrice: String? = "",
    @SerializedName("cp_order_sign")
    val cpOrderSign: String = "",
) : PurchaseOptions()
