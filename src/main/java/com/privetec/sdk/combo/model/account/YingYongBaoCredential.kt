/*
 * Gson-mapped login credential carrying auth method, open id and open key; @Keep stops shrinking
 * tools from removing or renaming it.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * SDK 目前支持的二方登录。
 */
@Keep
data class YingYongBaoCredential(
    @SerializedName("auth_method") val authMethod: String,
    @SerializedName("openid") val openId: String,
    @SerializedName("openkey") val openKey: String
) : Credential() {

    /**
     * Resolved from the IdP enum's domain, not from the IDP constant below.
     */
    override val idp: String
        get() = IdP.YING_YONG_BAO.domain

    companion object {
        const val IDP = "yingyongbao"
    }
}
