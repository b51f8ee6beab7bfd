/*
 * Gson models for a short-link configuration fetched from the server, describing how and where the
 * link opens. Only a response type is declared, so the object is read from JSON and never sent.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

internal class GetShortLinkConfig {

    /**
     * Every property has a default, so Kotlin emits a no-argument constructor and keys missing
     * from the JSON keep these defaults. For example, an absent show_navigation_bar reads as true.
     */
    @Keep
    data class Response(
        @SerializedName("game_id")
        val gameId: String = "",

        @SerializedName("link_type")
        val linkType: String = "",

        @SerializedName("open_with")
        val openWith: String = "",

        @SerializedName("show_navigation_bar")
        val isShowNavigationBar: Boolean = true,

        @SerializedName("orientation")
        val orientation: String = "",

        @SerializedName("required_game_data")
        val requiredGameData: List<String> = emptyList(),

        @SerializedName("id_token_not_required")
        val idTokenNotRequired: Boolean = false,

        @SerializedName("transparent_background")
        val transparentBackground: Boolean = false,

        @SerializedName("external_app_name")
        val externalAppName: String? = null,

        @SerializedName("alternative_link")
        val alternativeLink: String? = null,
    )
}
