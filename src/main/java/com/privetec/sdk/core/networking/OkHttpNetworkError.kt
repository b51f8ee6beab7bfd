/*
 * Sorts networking throwables into a closed set of error kinds, each holding the original
 * exception and a fixed reason text, and tells which kinds suggest a bad server IP.
 */
package com.privetec.sdk.core.networking

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

internal sealed class OkHttpNetworkError(val reason: String) {
    class DnsFailure(val e: UnknownHostException) : OkHttpNetworkError("主机名解析失败")
    class Timeout(val e: SocketTimeoutException) : OkHttpNetworkError("超时")
    class Tls(val e: SSLException) : OkHttpNetworkError("TLS 握手失败")
    class ConnectionRefused(val e: ConnectException) : OkHttpNetworkError("连接被拒绝")
    class Unreachable(val e: SocketException) : OkHttpNetworkError("网络不可达或连接中断")
    class Unknown(val e: Throwable) : OkHttpNetworkError("未知网络错误")

    /**
     * The when covers every sealed subclass, so adding a new kind forces a decision here.
     */
    fun isBadIpCandidate(): Boolean = when (this) {
        is ConnectionRefused, is Timeout, is Unreachable, is Tls -> true
        is DnsFailure, is Unknown -> false
    }

    companion object {
        /**
         * Order matters because ConnectException is a SocketException: a refused connect becomes
         * ConnectionRefused, not Unreachable, and a DnsLookupException becomes DnsFailure.
         */
        fun classify(e: Throwable): OkHttpNetworkError = when (e) {
            is UnknownHostException -> DnsFailure(e)
            is ConnectException -> ConnectionRefused(e)
            is SocketTimeoutException -> Timeout(e)
            is SSLException -> Tls(e)
            is SocketException -> Unreachable(e)
            else -> Unknown(e)
        }
    }
}
