/*
 * One purchase option, cpprivateinfo, sent through Gson under that same key.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class LenovoPurchaseOptions(
    @SerializedName("cpprivateinfo")
    val cpprivateinfo: String = "",
) : PurchaseOptions()
