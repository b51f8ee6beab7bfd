/*
 * Single Gson-mapped purchase option ext, defaulting to an empty string.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

data class MaowoPurchaseOptions(
    @SerializedName("ext")
    val ext: String = "",
) : PurchaseOptions()
