/*
 * Represents a Vivo login result as a Credential, and @Keep stops code shrinking from renaming the
 * fields that Gson maps.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VivoCredential(
    @SerializedName("openId")
    val openId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("auth_token")
    val authToken: String,

    @SerializedName("is_real_name")
    val isRealName: Boolean,

    @SerializedName("age")
    val age: Int
) : Credential() {

    /**
     * This property has only a getter and no backing field, so it is left out of equals, toString
     * and Gson output.
     */
    override val idp: String
        get() = IdP.VIVO.domain

    companion object {
        const val IDP: String = "vivo"
    }
}
