/*
 * MuMu purchase options with a notify URL and a reserved value, both Gson-mapped and defaulting to
 * empty strings.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class MuMuPurchaseOptions(
    @SerializedName("notify_url")
    val notifyUrl: String = "",

    @SerializedName("reserved")
    val reserved: String = ""
) : PurchaseOptions()
