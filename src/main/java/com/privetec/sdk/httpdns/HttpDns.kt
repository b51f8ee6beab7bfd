/*
 * Wraps the MSDKDns resolver in a process-wide singleton. setup reads a JSON string from
 * GlobalParameters, parses it with Gson into HttpDnsConfig, checks it, builds a DnsConfig and
 * initializes the resolver once. The volatile initialized flag is the only shared state, and both
 * resolve and isAvailable depend on it. resolve returns null until setup has succeeded, and also
 * on any lookup failure. Resolved address arrays are cleaned and returned as an HttpDnsResult.
 */
package com.privetec.sdk.httpdns

import android.content.Context
import com.google.gson.Gson
import com.privetec.sdk.combo.manager.ErrorTrackingManager
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LogUtils
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.MSDKDnsResolver

/**
 * 对 MSDKDns 的封装
 */
object HttpDns {

    private const val TAG = "HttpDns#"

    /**
     * Volatile so that a value written by setup on one thread is visible to resolve and
     * isAvailable on other threads.
     */
    @Volatile
    private var initialized = false

    /**
     * 读取服务端通过 sdk_httpdns_config 下发的 JSON 配置并初始化 MSDKDns。
     *
     * JSON 解析失败或关键字段缺失则记录日志并放弃初始化。
     */
    fun setup(context: Context) {
        // Once setup has succeeded, later calls return at once; a failed setup leaves the flag
        // false, so a later call tries again.
        if (initialized) {
            return
        }
        val raw = GlobalParameters.getStringValue("sdk_httpdns_config")
        if (raw.isEmpty()) {
            LogUtils.error(TAG, "HttpDns not initialized: sdk_httpdns_config missing")
            return
        }
        // A malformed string makes fromJson throw, while whitespace-only input makes Gson return
        // null, which the next check handles.
        val config = try {
            Gson().fromJson(raw, HttpDnsConfig::class.java)
        } catch (t: Throwable) {
            LogUtils.error(TAG, "HttpDns not initialized: sdk_httpdns_config parse failed = $t")
            return
        }
        try {
            // dns_id must parse as a positive integer: " 123 " gives 123 and passes, while "abc"
            // or "0" gives 0 and is rejected.
            if (config == null || config.dnsIdInt() <= 0 || config.dnsKey.isEmpty()) {
                LogUtils.error(TAG, "HttpDns not initialized: invalid dns_id / dns_key")
                return
            }
            // When timeout_ms is absent, the timeout is 2000 ms.
            val builder = DnsConfig.Builder()
                .dnsId(config.dnsIdInt().toString())
                .dnsKey(config.dnsKey)
                .timeoutMills(config.timeoutMs ?: 2000)
                .logLevel(5)
                .setCustomNetStack(0)
            applyEncryptChannel(builder, config)
            // Blank entries are dropped, and if none remain no pre-lookup list is set; for
            // example, ["", " "] is skipped entirely.
            config.preResolveDomains
                ?.filter { !it.isBlank() }
                ?.takeIf { it.isNotEmpty() }
                ?.let { builder.preLookupDomains(*it.toTypedArray()) }
            MSDKDnsResolver.getInstance().init(context.applicationContext, builder.build())
            // The flag is set only after init returns without throwing; the catch below resets it
            // to false.
            initialized = true
            // The count shown is the raw list size, so blank domains that were filtered out are
            // still counted.
            LogUtils.info(TAG, "HttpDns initialized encrypt=${config.encryptType ?: "aes"} preResolve=${config.preResolveDomains?.size ?: 0}")
        } catch (t: Throwable) {
            LogUtils.error(TAG, "HttpDns init exception = $t")
            initialized = false
        }
    }

    fun isAvailable(): Boolean = initialized

    /**
     * 解析 [domain]；返回 null 表示本次未命中（不可用 / IP 列表全为空 等）。
     *
     * 解析失败不抛异常，返回 null。
     */
    fun resolve(domain: String): HttpDnsResult? {
        if (!initialized || domain.isEmpty()) {
            LogUtils.error({ TAG }, { "HttpDns resolve skipped: initialized=${initialized}, domainIsEmpty=${domain.isEmpty()}" }, true)
            return null
        }
        try {
            // A null result from the resolver counts as a miss, not as an error.
            val addrs = MSDKDnsResolver.getInstance().getAddrsByName(domain)
                ?: run {
                    LogUtils.error({ TAG }, { "HttpDns resolve failed: domain=$domain, reason=resolverResultNull" }, true)
                    return null
                }
            val ipv4 = sanitize(addrs.v4Ips)
            val ipv6 = sanitize(addrs.v6Ips)
            // A result is built only if at least one address family has a usable IP, which keeps
            // HttpDnsResult's rule that one list is non-empty.
            if (ipv4.isEmpty() && ipv6.isEmpty()) {
                LogUtils.error({ TAG }, { "HttpDns resolve failed: domain=$domain, reason=noValidIp" }, true)
                return null
            }
            return HttpDnsResult(domain, ipv4, ipv6)
        } catch (t: Throwable) {
            val exceptionName = t::class.java.simpleName
            val exceptionReason = t.message.orEmpty()
            LogUtils.error({ TAG }, { "HttpDns resolve exception: domain=$domain, error=${t.stackTraceToString()}" }, true)
            // The exception is reported to error tracking with a resolve tag and the domain, then
            // turned into a null return.
            ErrorTrackingManager.captureException(t) {
                tagMap["combo.httpdns.operation"] = "resolve"
                contextMap["HTTPDNS"] = mapOf(
                    "domain" to domain,
                    "exception_name" to exceptionName,
                    "exception_reason" to exceptionReason,
                )
            }
            return null
        }
    }

    /**
     * 切换 HTTPDNS 下行链路：
     * - https  -> HTTPS 下行（可选 token 签名）
     * - des    -> DES + HTTP
     * - aes/其它 -> AES + HTTP（默认）
     */
    private fun applyEncryptChannel(builder: DnsConfig.Builder, config: HttpDnsConfig) {
        // The match ignores case, so "HTTPS" takes the https branch; an unknown value such as
        // "tls" falls through to AES.
        when ((config.encryptType ?: "aes").lowercase()) {
            "https" -> {
                builder.https()
                // The token is set only when it is present and non-empty.
                config.httpsToken?.takeIf { it.isNotEmpty() }?.let { builder.token(it) }
            }
            "des" -> builder.desHttp()
            else -> builder.aesHttp()
        }
    }

    /**
     * 去除首尾空白，并过滤掉空串和占位符 "0"。
     */
    private fun sanitize(ips: Array<String>?): List<String> =
        ips.orEmpty().map { it.trim() }.filter { it.isNotEmpty() && it != "0" }
}
