/*
 * Enumerates share destinations, each with a fixed integer code in value.
 */
package com.privetec.sdk.api.model.options

enum class ComboSDKShareTarget(val value: Int) {
    SYSTEM(0), TAPTAP(1), AGORA(2), WEIXIN(3), WEIBO(4), DOUYIN(5), QQ(6)
}
