/*
 * Represents a Xiaomi login credential made of uid and session, kept by @Keep for Gson. idp is
 * read from IdP.XIAOMI on each access.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class XiaomiCredential(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("session")
    val session: String
) : Credential() {

    override val idp: String
        get() = IdP.XIAOMI.domain

    companion object {
        const val IDP: String = "xiaomi"
    }
}
