/*
 * Holds a web URL that Gson reads from the JSON field web_url.
 */
package com.privetec.sdk.combo.model.gamer

import com.google.gson.annotations.SerializedName

data class GotoLink(
    @SerializedName("web_url")
    val webUrl: String
)
