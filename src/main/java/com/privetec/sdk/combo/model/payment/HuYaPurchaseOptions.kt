/*
 * Holds an order id, integer amount and sign string mapped to JSON keys, defaulting empty or zero.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

internal data class HuYaPurchaseOptions(
    @SerializedName("order_id") val orderId: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("sign") val sign: String = ""
) : PurchaseOptions()
