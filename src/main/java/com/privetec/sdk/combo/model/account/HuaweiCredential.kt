/*
 * Carries a Huawei authorization code and display name, mapped by Gson to authorization_code and
 * display_name, with idp from IdP.HUAWEI.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HuaweiCredential(
    @SerializedName("authorization_code")
    val authorizationCode: String,
    @SerializedName("display_name")
    val displayName: String,
) : Credential() {
    companion object {
        const val IDP: String = "huawei"
    }

    override val idp: String
        get() = IdP.HUAWEI.domain
}
