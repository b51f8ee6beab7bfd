package com.privetec.sdk.httpdns

/**
 * HttpDns 解析结果，IPv4 与 IPv6 列表至少有一个非空
 */
data class HttpDnsResult(
    /** 原始域名 */
    val domain: String,
    /** IPv4 列表（无 IPv4 时为空列表） */
    val ipv4: List<String>,
    /** IPv6 列表（无 IPv6 时为空列表） */
    val ipv6: List<String>,
)
