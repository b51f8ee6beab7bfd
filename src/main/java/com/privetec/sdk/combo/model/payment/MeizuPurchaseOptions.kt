/*
 * Describes a Meizu purchase as a PurchaseOptions subtype whose properties Gson maps to snake_case
 * JSON keys such as cp_order_id and total_price.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; when Gson builds
 * one through it, keys missing from the JSON keep these defaults of empty strings and zero. Only
 * productBody and productUnit are declared nullable.
 */
data class MeizuPurchaseOptions(
    @SerializedName("app_id")
    val appId: String = "",

    @SerializedName("cp_order_id")
    val cpOrderId: String = "", //充值单号

    @SerializedName("uid")
    val uid: String = "",       //用户id

    @SerializedName("product_id")
    val productId: String = "", //商品id

    @SerializedName("product_body")
    val productBody: String? = "",

    @SerializedName("product_subject")
    val productSubject: String = "",

    @SerializedName("product_unit")
    val productUnit: String? = "",

    @SerializedName("buy_amount")
    val buyAmount: Int = 0,    //购买个数

    @SerializedName("product_per_price")
    val productPerPrice: String = "",

    @SerializedName("total_price")
    val totalPrice: String = "",//总价

    @SerializedName("create_time")
    val createTime: Long = 0,//订单生成时间

    @SerializedName("pay_type")
    val payType: Int = 0,//支付类型

    @SerializedName("user_info")
    val userInfo: String = "",//扩展信息

    @SerializedName("sign")
    val sign: String = "",

    @SerializedName("sign_type")
    val signType: String = "",
) : PurchaseOptions()
