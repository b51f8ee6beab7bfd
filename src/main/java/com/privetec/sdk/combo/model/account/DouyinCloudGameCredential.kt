/*
 * Douyin cloud-game credential whose two fields Gson maps to "cloud_game_token" and
 * "risk_control_info".
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DouyinCloudGameCredential(
    @SerializedName("cloud_game_token")
    val cloudGameToken: String,
    @SerializedName("risk_control_info")
    val riskControlInfo: String
): CloudGameCredential()  {
    /**
     * Fixed provider string, returned on every read.
     */
    override val provider: String
        get() = "douyin"
}
