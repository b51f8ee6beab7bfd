/*
 * Lists the ways a link can be opened, with a lookup by string value.
 */
package com.privetec.sdk.combo.model.gamer

/**
 * 打开方式
 */
enum class OpenWith(val value: String) {
    Browser("browser"), Webview("webview");

    companion object {
        /**
         * Only "browser" gives Browser; any other string gives Webview.
         */
        fun fromString(value: String): OpenWith = when (value) {
            Browser.value -> Browser
            else -> Webview
        }
    }
}
