/*
 * Implements OkHttp's Dns by running the system resolver on a one-off thread and waiting at most
 * the configured timeout for its answer.
 */
package com.privetec.sdk.core.networking

import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import okhttp3.Dns

class HttpDns(private val timeout: Long, private val unit: TimeUnit) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            // Resolve on a separate thread so the lookup can be bounded by the timeout
            val task = FutureTask { InetAddress.getAllByName(hostname).asList() }
            Executors.newSingleThreadExecutor().apply {
                execute(task)
                // Calling shutdown right after execute lets the worker thread end once the task
                // finishes instead of keeping the executor alive.
                shutdown()
            }
            return task.get(timeout, unit)
        } catch (e: Exception) {
            throw DnsLookupException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }
}
