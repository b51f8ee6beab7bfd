/*
 * Four text purchase options that Gson maps to snake_case keys, all empty by default.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class LeiDianPurchaseOptions(
    @SerializedName("order_id")
    val orderId: String = "",

    @SerializedName("amount")
    val amount: String = "",

    @SerializedName("product_desc")
    val productDesc: String = "",

    @SerializedName("product_name")
    val productName: String = "",
) : PurchaseOptions()
