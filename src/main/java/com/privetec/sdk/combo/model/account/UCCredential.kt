/*
 * Wraps a single non-null UC sid value as a Credential.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UCCredential(
    @SerializedName("sid") val sid: String
) : Credential() {
    companion object {
        const val IDP = "uc"
    }

    /**
     * Resolved from IdP.UC.domain, not IDP.
     */
    override val idp get() = IdP.UC.domain
}
