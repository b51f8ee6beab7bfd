package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class M4399Credential(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("token")
    val token: String
) : Credential() {

    override val idp: String get() = IdP.M4399.domain

    /**
     * IDP is a separate constant; idp reads IdP.M4399.domain, not this value.
     */
    companion object {
        const val IDP = "4399"
    }
}
