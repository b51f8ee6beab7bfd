/*
 * Wraps a single JSON-mapped string passed with one store's purchase, empty by default.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

internal data class HonorPurchaseOptions(
    @SerializedName("developer_payload") val developerPayload: String = ""
) : PurchaseOptions()
