/*
 * Holds a 233 login credential read by Gson, and its idp comes from IdP.M233.domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * and any JSON key that is absent keeps these values.
 */
@Keep
data class M233Credential(
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("sid")
    val sid: String = "",
    @SerializedName("age")
    val age: Int = 0,
    @SerializedName("user_name")
    val userName: String = ""
) : Credential() {

    override val idp: String get() = IdP.M233.domain

    companion object {
        const val IDP = "233"
    }
}
