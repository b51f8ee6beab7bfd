/*
 * Bilibili login credential; Gson maps its token and uid to the JSON keys shown.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BiliBiliCredential(
    @SerializedName("token")
    val token: String,
    @SerializedName("uid")
    val uid:Long
) : Credential() {
    companion object {
        const val IDP = "bilibili"
    }

    /**
     * Read from IdP.BILIBILI.domain on each access, not from the IDP constant above.
     */
    override val idp: String
        get() = IdP.BILIBILI.domain
}
