/*
 * Holds a Maowo login and maps the mem_id and user_token JSON keys to memID and userToken, with
 * idp from IdP.MAOWO.domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MaowoCredential(
    @SerializedName("mem_id")
    val memID: String,
    @SerializedName("user_token")
    val userToken: String
) : Credential() {

    override val idp: String get() = IdP.MAOWO.domain

    companion object {
        const val IDP = "maowo"
    }
}
