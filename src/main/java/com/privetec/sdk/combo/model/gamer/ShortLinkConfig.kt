/*
 * Describes how a short link is shown: its game, link kind, open mode, navigation bar,
 * orientation, background, required game data, whether an ID token is needed, an external app name
 * and an alternative link.
 */
package com.privetec.sdk.combo.model.gamer

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which lets Gson
 * keep these defaults for absent fields.
 */
data class ShortLinkConfig(
    @SerializedName("game_id")
    val gameId: String = "",
    @SerializedName("link_type")
    val linkType: LinkType = LinkType.EVENT,
    @SerializedName("open_with")
    val openWith: OpenWith = OpenWith.Webview,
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
