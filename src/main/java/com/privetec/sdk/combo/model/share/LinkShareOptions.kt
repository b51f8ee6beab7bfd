/*
 * Link share settings: title, text, link and cover URLs, optional scene.
 */
package com.privetec.sdk.combo.model.share

data class LinkShareOptions(
    var title: String? = "",
    var text: String = "",
    var linkUrl: String = "",
    var linkCoverUrl: String? = "",
    var scene: ShareScene? = null
) : ShareOptions()
