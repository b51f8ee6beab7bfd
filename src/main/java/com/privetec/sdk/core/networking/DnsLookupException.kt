/*
 * Marks a failed domain lookup as an UnknownHostException whose string form also appends its
 * cause.
 */
package com.privetec.sdk.core.networking

import java.net.UnknownHostException

/**
 * 域名解析失败异常
 */
internal class DnsLookupException(message: String) : UnknownHostException(message) {
    override fun toString(): String {
        return super.toString() + "\nCause: " + cause
    }
}
