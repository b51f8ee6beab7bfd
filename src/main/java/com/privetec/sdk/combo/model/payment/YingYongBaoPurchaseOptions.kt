package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * 应用宝购买所需参数
 * @param zoneId 支付分区 ID
 * @param token 应用宝用户票据，每次请求应用宝支付接口需要刷新
 * @param urlParams 应用宝免登录支付防串改票据签名
 */
data class YingYongBaoPurchaseOptions(
    @SerializedName("zone_id")
    val zoneId: String = "",

    @SerializedName("token")
    val token: String = "",

    @SerializedName("url_params")
    val urlParams: String = ""
) : PurchaseOptions()
