/*
 * Carries a hykb uid, nickname and access token under uid, nickname and access_token, with idp
 * from IdP.HYKB.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All three fields default to an empty string, so Kotlin also emits a no-argument constructor.
 */
@Keep
data class HykbCredential(
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("access_token")
    val accessToken: String = "",
) : Credential() {
    companion object {
        const val IDP: String = "hykb"
    }

    override val idp: String
        get() = IdP.HYKB.domain
}
