/*
 * Holds the UC store's purchase parameters, each bound to a snake_case JSON key through Gson's
 * SerializedName.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Only callbackInfo and cpOrderId are nullable and default to null; every other field defaults to
 * an empty string.
 */
data class UCPurchaseOptions(

    @SerializedName(value = "account_id")
    val accountId: String = "",

    @SerializedName(value = "amount")
    val amount: String = "",

    @SerializedName(value = "sign_type")
    val signType: String = "",

    @SerializedName(value = "sign")
    val sign: String = "",

    @SerializedName(value = "callback_info")
    val callbackInfo: String? = null,

    @SerializedName(value = "cp_order_id")
    val cpOrderId: String? = null,

    @SerializedName(value = "notify_url")
    val notifyUrl: String = ""

) : PurchaseOptions()
