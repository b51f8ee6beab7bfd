/*
 * Gson maps the server-supplied snake_case JSON keys onto these properties. The nullable fields
 * mean "not set", and HttpDns fills in their defaults.
 */
package com.privetec.sdk.httpdns

import com.google.gson.annotations.SerializedName

/**
 * 服务端通过 sdk_httpdns_config 下发的配置
 */
data class HttpDnsConfig(
    @SerializedName("dns_id") val dnsId: String = "",
    @SerializedName("dns_key") val dnsKey: String = "",
    @SerializedName("encrypt_type") val encryptType: String? = null,
    @SerializedName("https_token") val httpsToken: String? = null,
    @SerializedName("timeout_ms") val timeoutMs: Int? = null,
    @SerializedName("pre_resolve_domains") val preResolveDomains: List<String>? = null,
) {
    /**
     * The id is trimmed and then parsed; a non-numeric or overflowing id becomes 0, which setup
     * rejects.
     */
    fun dnsIdInt(): Int = dnsId.trim().toIntOrNull() ?: 0
}
