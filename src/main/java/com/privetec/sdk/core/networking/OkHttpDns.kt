/*
 * Resolves hostnames for OkHttp by asking the HttpDns service first and falling back to the
 * platform resolver, which runs on its own thread under a time limit. lookup checks a per-thread
 * force flag, then tries resolveByHttpDns, then resolveBySystem, and records in a second
 * per-thread flag whether HTTPDNS gave the answer. Code on the same thread can read wasHttpDnsUsed
 * after a call and use setForceSystemDns(true) to make later lookups on that thread skip HTTPDNS.
 * Both flags stay set on the thread until changed; resetThreadState clears them.
 */
package com.privetec.sdk.core.networking

import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.httpdns.HttpDns
import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import okhttp3.Dns

/**
 * timeout and unit bound only the wait for the system lookup, not the HTTPDNS call.
 */
class OkHttpDns(private val timeout: Long, private val unit: TimeUnit) : Dns {
    companion object {
        private const val tag: String = "OkHttpDns# "

        // Per-thread switch that makes the next lookups skip HTTPDNS.
        private val forceSystemDns = object : ThreadLocal<Boolean>() {
            override fun initialValue() = false
        }

        // Per-thread record of whether the last lookup was answered by HTTPDNS.
        private val httpDnsUsed = object : ThreadLocal<Boolean>() {
            override fun initialValue() = false
        }

        fun resetThreadState() {
            forceSystemDns.set(false)
            httpDnsUsed.set(false)
        }

        fun setForceSystemDns(force: Boolean) {
            forceSystemDns.set(force)
        }

        fun wasHttpDnsUsed(): Boolean = httpDnsUsed.get() ?: false
    }

    private fun resolveByHttpDns(hostname: String): List<InetAddress>? {
        if (!HttpDns.isAvailable()) {
            LogUtils.debug({ tag }, { "HTTPDNS unavailable (not initialized), skip: host=$hostname" })
            return null
        }
        return try {
            val result = HttpDns.resolve(hostname)
            if (result == null) {
                LogUtils.debug({ tag }, { "HTTPDNS empty result, fallback: host=$hostname" })
                null
            } else {
                LogUtils.debug({ tag }, { "HTTPDNS raw result: host=$hostname, ipv4=${result.ipv4}, ipv6=${result.ipv6}" })
                // The combined list puts IPv6 entries first. For example, ipv6=[a6] and ipv4=[a4]
                // yields [a6, a4].
                val ips = (result.ipv6 + result.ipv4)
                    .mapNotNull { ip ->
                        try {
                            // An entry that cannot be parsed throws here and is dropped, so one
                            // bad entry does not discard the rest.
                            InetAddress.getByName(ip)
                        } catch (t: Throwable) {
                            LogUtils.warn({ tag }, { "HTTPDNS ip parse failed, drop: host=$hostname, ip=$ip, err=$t" })
                            null
                        }
                    }
                // Returning null rather than an empty list makes lookup fall back to system DNS.
                if (ips.isEmpty()) {
                    LogUtils.debug({ tag }, { "HTTPDNS resolved 0 usable ip, fallback: host=$hostname" })
                    null
                } else {
                    LogUtils.debug({ tag }, { "HTTPDNS hit: host=$hostname -> ${ips.size} ip(s)" })
                    ips
                }
            }
        } catch (t: Throwable) {
            LogUtils.warn({ tag }, { "HTTPDNS resolve exception, fallback to system dns: host=$hostname, err=$t" })
            null
        }
    }

    private fun resolveBySystem(hostname: String): List<InetAddress> {
        return try {
            // getAllByName runs on a fresh single-thread executor, so this thread waits at most
            // timeout. shutdown lets that worker end once the task finishes. After a timeout, the
            // worker keeps running until the platform call returns.
            val task = FutureTask { InetAddress.getAllByName(hostname).asList() }
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(task)
            executor.shutdown()
            task.get(timeout, unit)
        } catch (e: Exception) {
            LogUtils.error({ tag }, { "system DNS failed: host=$hostname, err=$e" })
            // Timeouts, interruption and resolver errors are all wrapped, and initCause keeps the
            // original exception.
            throw DnsLookupException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        LogUtils.debug({ tag }, { "lookup start: host=$hostname" })
        // Comparing with true also treats a null stored value as not forced.
        if (forceSystemDns.get() == true) {
            // Clearing the flag here makes wasHttpDnsUsed report false after a forced lookup.
            httpDnsUsed.set(false)
            LogUtils.info({ tag }, { "lookup forced to system DNS (httpdns bad-ip fallback retry): host=$hostname" })
            val system = resolveBySystem(hostname)
            LogUtils.info({ tag }, { "lookup done via system DNS (forced): host=$hostname, ips=${system.joinToString { it.hostAddress ?: it.toString() }}" })
            return system
        }
        val httpResult = resolveByHttpDns(hostname)
        if (httpResult != null) {
            httpDnsUsed.set(true)
            LogUtils.info({ tag }, { "lookup done via HTTPDNS: host=$hostname, ips=${httpResult.joinToString { it.hostAddress ?: it.toString() }}" })
            return httpResult
        }
        httpDnsUsed.set(false)
        LogUtils.debug({ tag }, { "lookup fallback to system DNS: host=$hostname" })
        val system = resolveBySystem(hostname)
        LogUtils.info({ tag }, { "lookup done via system DNS: host=$hostname, ips=${system.joinToString { it.hostAddress ?: it.toString() }}" })
        return system
    }
}
