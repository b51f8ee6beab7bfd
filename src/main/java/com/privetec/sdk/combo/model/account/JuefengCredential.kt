/*
 * Holds a Juefeng login parsed by Gson from snake_case keys, and its idp reports
 * IdP.JUEFENG.domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class JuefengCredential(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("user_token")
    val userToken: String,
    @SerializedName("is_authenticated")
    val isAuthenticated: Boolean,
    @SerializedName("age")
    val age: Int
) : Credential() {

    override val idp: String get() = IdP.JUEFENG.domain

    companion object {
        const val IDP = "juefeng"
    }
}
