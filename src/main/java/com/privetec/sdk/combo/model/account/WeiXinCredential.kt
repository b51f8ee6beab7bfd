/*
 * Represents a WeiXin credential with a login code and an identity token, both nullable with empty
 * defaults. nickName has no @SerializedName, so Gson uses its property name as the key.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WeiXinCredential(
    @SerializedName("code")
    val code: String? = "",

    @SerializedName("identity_token")
    val identityToken: String? = "",

    val nickName: String = ""
) : Credential() {

    override val idp: String
        get() = IdP.WEIXIN.domain

    companion object {
        const val IDP: String = "weixin"
    }
}
