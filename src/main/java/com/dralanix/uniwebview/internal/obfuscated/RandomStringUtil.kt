/*
 * Adds String.randomAlphanumeric(), which builds an 8-character string from the 62 ASCII letters
 * and digits.
 */
package com.dralanix.uniwebview.internal.obfuscated

object RandomStringUtil {
    fun String.Companion.randomAlphanumeric(): String {
        val alphabet = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..8).map { alphabet.random() }.joinToString("")
    }
}
