package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 账号凭证信息
 *
 * @param userId 用户 ID
 * @param token 用户 Token
 * @param mobile 用户手机号
 */
@Keep
data class PrivetecCredential(
    @Expose
    @SerializedName("user_id") val userId: String,
    @Expose
    @SerializedName("token") val token: String,
    @SerializedName("mobile") val mobile: String
) : Credential() {
    companion object {
        const val IDP = "privetec"
    }

    override val idp get() = IdP.PRIVETEC_ACCOUNT.domain
}
