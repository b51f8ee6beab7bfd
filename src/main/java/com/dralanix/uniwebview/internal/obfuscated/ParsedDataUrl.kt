/*
 * Holds an optional media type and raw bytes, and the generated equals compares the array by
 * reference.
 */
package com.dralanix.uniwebview.internal.obfuscated

data class ParsedDataUrl(
    val mediaType: String?,
    val data: ByteArray,
)
