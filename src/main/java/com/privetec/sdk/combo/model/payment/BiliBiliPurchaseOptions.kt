/*
 * Carries one store's order fields, each mapped by Gson to the JSON key given.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter let Kotlin emit a no-argument constructor.
 */
internal data class BiliBiliPurchaseOptions(
    @SerializedName("total_fee") val totalFee: Int = 0,
    @SerializedName("game_money") val gameMoney: String = "",
    @SerializedName("out_trade_no") val outTradeNo: String = "",
    @SerializedName("extension_info") val extensionInfo: String = "",
    @SerializedName("notify_url") val notifyUrl: String = "",
    @SerializedName("order_sign") val orderSign: String = ""
) : PurchaseOptions()
