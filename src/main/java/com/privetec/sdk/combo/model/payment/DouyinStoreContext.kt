/*
 * Adds two mutable, JSON-mapped fields beside the fixed store key.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

internal data class DouyinStoreContext(
    @SerializedName("sdk_open_id") var sdkOpenId: String? = "",
    @SerializedName("risk_control_info") var riskControlInfo: String = ""
): StoreContext() {
    override val store: String get() = "douyin"
}
