/*
 * Holds one store's order fields for Gson; four JSON keys are camelCase and cp_order_id is
 * snake_case, so each must match exactly.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

internal data class DouyinPurchaseOptions(
    @SerializedName("cp_order_id") val cpOrderId: String = "",
    @SerializedName("amountInCent") val amountInCent: Int = 0,
    @SerializedName("productId") val productId: String = "",
    @SerializedName("productName") val productName: String = "",
    @SerializedName("sdkParam") val sdkParam: String = ""
) : PurchaseOptions()
