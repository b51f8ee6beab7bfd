package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * OPPO 用户标识。
 * @param token 用户令牌
 * @param ssoid 用户唯一标识
 * @param age 实名认证年龄
 */
@Keep
data class OppoCredential(
    @SerializedName("token") val token: String,
    @SerializedName("ssoid") val ssoid: String,
    @SerializedName("age") val age: Int // 实名认证年龄
) : Credential() {
    /**
     * If "age" is missing from the JSON, Gson leaves age at 0 rather than failing.
     */
    companion object {
        const val IDP = "oppo"
    }

    override val idp get() = IdP.OPPO.domain
}
