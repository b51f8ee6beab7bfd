/*
 * Lists the two SDK API base URLs, one for each region.
 */
package com.privetec.sdk.api.model.options

enum class ComboSDKEndpoint(val value: String) {
    /**
     * 中国大陆地区。
     */
    CHINA("https://api.mainland-sdk.example"),

    /**
     * 海外地区。
     */
    GLOBAL("https://api.overseas-sdk.example")
}
