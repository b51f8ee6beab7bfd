/*
 * Lists the link kinds, each tied to a string value, with a lookup from that string.
 */
package com.privetec.sdk.combo.model.gamer

/**
 * 链接类型
 */
enum class LinkType(val value: String) {
    EVENT("event"),
    WJX("wjx"),
    WEIXIN("weixin"),
    EXTERNAL_APP("external_app");

    companion object {
        /**
         * Any string that matches no other value maps to WJX.
         */
        fun fromString(value: String): LinkType = when (value) {
            WEIXIN.value -> WEIXIN
            EVENT.value -> EVENT
            EXTERNAL_APP.value -> EXTERNAL_APP
            else -> WJX
        }
    }
}
