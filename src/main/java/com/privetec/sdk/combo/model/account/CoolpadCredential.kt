/*
 * Coolpad credential holding one auth code, which Gson writes as "auth_code"; idp comes from
 * IdP.COOLPAD.domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoolpadCredential(
    @SerializedName("auth_code")
    val authCode: String,
) : Credential() {
    companion object {
        const val IDP = "coolpad"
    }

    override val idp: String
        get() = IdP.COOLPAD.domain
}
