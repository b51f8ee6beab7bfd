package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * OPPO商店发起支付时的额外选项
 * @property callbackUrl 游戏自定义通知地址
 */
data class OppoPurchaseOptions(
    @SerializedName("callback_url")
    val callbackUrl: String = ""
) : PurchaseOptions()
