/*
 * Carries a MuMu user ID and a nullable channel token as a Credential, mapped from snake_case JSON
 * by Gson.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @param userId 用户唯一标识
 * @param channelToken 渠道 token，可为空
 */
@Keep
data class MuMuCredential(
    @SerializedName("user_id") val userId: String,
    @SerializedName("channel_token") val channelToken: String?
) : Credential() {

    companion object {
        const val IDP = "mumu"
    }

    /**
     * Read from IdP.MUMU.domain, not from the IDP constant above.
     */
    override val idp get() = IdP.MUMU.domain

}
