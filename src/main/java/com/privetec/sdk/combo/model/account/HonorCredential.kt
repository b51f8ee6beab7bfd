/*
 * Carries a Honor union token, mapped by Gson to union_token, and takes idp from the IdP.HONOR
 * domain.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HonorCredential(
    @SerializedName("union_token")
    val unionToken: String,
) : Credential() {
    companion object {
        const val IDP: String = "honor"
    }

    override val idp: String
        get() = IdP.HONOR.domain
}
