/*
 * Plain text share settings: optional title, body text, optional scene.
 */
package com.privetec.sdk.combo.model.share

data class TextShareOptions(
    var title: String? = "",
    var text: String = "",
    var scene: ShareScene? = null
) : ShareOptions()
