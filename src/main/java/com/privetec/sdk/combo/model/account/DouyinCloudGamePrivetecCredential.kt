/*
 * Holds a Douyin cloud-game token and risk-control info, and re-exposes them as other credential
 * types.
 */
package com.privetec.sdk.combo.model.account

import androidx.annotation.Keep

@Keep
data class DouyinCloudGamePrivetecCredential(
    val cloudGameToken: String,
    val riskControlInfo: String
) : Credential() {
    companion object {
        const val IDP = "privetec"
    }

    override val idp: String
        get() = IdP.DOUYIN_CLOUD_GAME.domain

    /**
     * Built from the same two fields on first read, then reused.
     */
    val cloudGameCredential: DouyinCloudGameCredential by lazy {
        DouyinCloudGameCredential(cloudGameToken, riskControlInfo)
    }

    /**
     * Created lazily once; it takes none of this credential's fields.
     */
    val placeholderPrivetecCredential: PrivetecCredential by lazy {
        PrivetecCredential("", "", "")
    }
}
