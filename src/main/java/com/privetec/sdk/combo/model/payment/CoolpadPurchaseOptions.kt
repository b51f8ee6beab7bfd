/*
 * Holds three string fields for one store's purchase, each mapped by Gson to its JSON key, empty
 * by default.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

internal data class CoolpadPurchaseOptions(
    @SerializedName("open_id") val openId: String = "",
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("cp_private") val cpPrivate: String = ""
) : PurchaseOptions()
