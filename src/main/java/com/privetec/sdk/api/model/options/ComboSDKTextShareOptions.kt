/*
 * Holds a plain-text share's title, text and scene, and inherits the share target.
 */
package com.privetec.sdk.api.model.options

data class ComboSDKTextShareOptions(
    var title: String? = "",
    var text: String = "",
    var scene: ComboSDKShareScene? = null
): ComboSDKShareOptions()
