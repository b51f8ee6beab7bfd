/*
 * Groups the comboId, identity token and idp string of one login.
 */
package com.privetec.sdk.api.model

data class ComboSDKLoginInfo(
    val comboId: String,
    val identityToken: String,
    val idp: String
)
