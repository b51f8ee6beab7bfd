/*
 * Purchase option serialized by Gson as developer_payload, empty unless given.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class HuaWeiPurchaseOptions(
    @SerializedName("developer_payload")
    val developerPayload: String = "",
) : PurchaseOptions()
