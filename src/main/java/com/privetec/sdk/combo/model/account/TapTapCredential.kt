/*
 * Carries TapTap kid and mac_key strings plus an integer age range as a Credential, bound to JSON
 * keys by Gson.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @param ageRange 实名认证年龄段
 */
@Keep
data class TapTapCredential(
    @SerializedName("kid") val kid: String,
    @SerializedName("mac_key") val macKey: String,
    @SerializedName("age_range") val ageRange: Int
) : Credential() {
    companion object {
        const val IDP = "taptap"
    }

    /**
     * Uses IdP.TAPTAP.domain, separate from IDP.
     */
    override val idp get() = IdP.TAPTAP.domain

}
