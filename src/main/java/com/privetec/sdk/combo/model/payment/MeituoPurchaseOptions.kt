/*
 * Three string purchase options that Gson maps to extension, access_token and cp_private, all
 * empty by default.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class MeituoPurchaseOptions(
    @SerializedName("extension")
    val extension: String = "",

    @SerializedName("access_token")
    val accessToken: String = "",

    @SerializedName("cp_private")
    val cpPrivate: String = "",
) : PurchaseOptions()
