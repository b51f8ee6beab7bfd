/*
 * Carries a douyin access token, read and written by Gson under access_token, with idp taken from
 * IdP.DOUYIN.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DouyinCredential(
    @SerializedName("access_token")
    val accessToken: String,
) : Credential() {
    companion object {
        const val IDP: String = "douyin"
    }

    override val idp: String
        get() = IdP.DOUYIN.domain
}
