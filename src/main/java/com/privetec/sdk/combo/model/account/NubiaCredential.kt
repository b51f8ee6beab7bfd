/*
 * Holds a Nubia uid, game ID and session ID as a Credential, each a non-null string.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NubiaCredential(
    @SerializedName("uid") val uid: String,
    @SerializedName("game_id") val gameId: String,
    @SerializedName("session_id") val sessionId: String
) : Credential() {
    companion object {
        const val IDP = "nubia"
    }

    /**
     * Taken from IdP.NUBIA.domain, independent of IDP.
     */
    override val idp get() = IdP.NUBIA.domain
}
