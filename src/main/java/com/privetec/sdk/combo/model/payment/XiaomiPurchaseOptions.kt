/*
 * Holds Xiaomi purchase options: a single cp_user_info string that is empty by default.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class XiaomiPurchaseOptions(
    @SerializedName(value = "cp_user_info")
    val cpUserInfo: String = ""
) : PurchaseOptions()
