/*
 * Carries a guest id and secret, mapped by Gson to guest_id and guest_secret, and takes idp from
 * IdP.GUEST.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuestCredential(
    @SerializedName("guest_id")
    val guestId: String,
    @SerializedName("guest_secret")
    val guestSecret: String,
) : Credential() {
    companion object {
        const val IDP: String = "guest"
    }

    override val idp: String
        get() = IdP.GUEST.domain
}
