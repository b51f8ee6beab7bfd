/*
 * Carries a huya union id, access token and integer age, mapped by Gson to snake_case keys, with
 * idp from IdP.HUYA.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HuYaCredential(
    @SerializedName("union_id")
    val unionId: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("age")
    val age: Int,
) : Credential() {
    companion object {
        const val IDP: String = "huya"
    }

    override val idp: String
        get() = IdP.HUYA.domain
}
