package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @param uid Flyme 用户ID
 * @param sessionId Flyme 用户登录 Token
 */
@Keep
data class MeizuCredential(
    @SerializedName("uid") val uid: String,
    @SerializedName("session_id") val sessionId: String
) : Credential() {
    /**
     * IDP is a compile-time constant; getIdp below reads IdP.MEIZU.domain, not this value.
     */
    companion object {
        const val IDP = "meizu"
    }

    override val idp get() = IdP.MEIZU.domain
}
