/*
 * Represents a Meituo login credential parsed by Gson, and its idp returns IdP.MEITUO.domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Apart from uid every field is nullable, so callers must handle a null channel, token, birthday,
 * real-name flag or age.
 */
@Keep
data class MeituoCredential(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("is_real_name")
    val isRealName: Boolean?,
    @SerializedName("age")
    val age: Int?
) : Credential() {

    override val idp: String get() = IdP.MEITUO.domain

    companion object {
        const val IDP = "meituo"
    }
}
