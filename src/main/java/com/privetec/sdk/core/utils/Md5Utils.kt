/*
 * String helpers for Base64 and MD5, where md5 gives 32 lowercase hex characters from the UTF-8
 * bytes.
 */
package com.privetec.sdk.core.utils

import android.util.Base64
import com.privetec.sdk.combo.utils.printStackTrace
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * 扩展函数-字符串base64转换
 */
fun String.base64() : String {
    return String(Base64.encode(this.toByteArray(), Base64.NO_WRAP))
}

/**
 * 扩展函数-字符串MD5转换
 */
fun String.md5() : String? {
    return try {
        val instance = MessageDigest.getInstance("MD5")
        val digest = instance.digest(this.toByteArray(StandardCharsets.UTF_8))
        val sb: StringBuilder = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Masks to 0..255 and pads to two digits, e.g. byte -1 gives ff and 10 gives 0a.
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length < 2) {
                sb.append("0")
            }
            sb.append(hex)
        }
        sb.toString()
    } catch (e: Exception) {
        printStackTrace { e }
        null
    }
}

/**
 * 扩展函数-字符串MD5转换，失败时可返回原值
 */
fun String.md5(defaultValue: Boolean = false) : String {
    // A bare md5() call resolves to the nullable version above; pass the flag to reach this one.
    return this.md5() ?: if (defaultValue) this else ""
}
