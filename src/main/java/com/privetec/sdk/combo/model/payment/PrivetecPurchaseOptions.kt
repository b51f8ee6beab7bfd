package com.privetec.sdk.combo.model.payment

import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

/**
 * Seayoo商店发起支付时的额外选项
 *
 * @property paymentMethod 支付方式列表
 * @property orderToken 订单 Token，非空
 */
data class PrivetecPurchaseOptions(
    @SerializedName("payment_methods") val paymentMethod: List<String> = ArrayList(),
    @Ignore val orderToken: String = ""
) : PurchaseOptions()
