/*
 * Models a Lenovo login credential for Gson that maps st, is_authened and age to properties, and
 * its idp yields IdP.LENOVO.domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LenovoCredential(
    @SerializedName("st")
    val st: String,
    @SerializedName("is_authened")
    val isAuthened: Boolean,
    @SerializedName("age")
    val age: Int
) : Credential() {

    override val idp: String get() = IdP.LENOVO.domain

    companion object {
        const val IDP = "lenovo"
    }
}
