/*
 * Ad network platforms: one named network plus UNKNOWN.
 */
package com.privetec.sdk.combo.model.ad

/**
 * 广告网络平台
 */
enum class AdNetworkPlatform {
    UNKNOWN,
    XIAOMI
}
