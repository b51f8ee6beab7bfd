/*
 * Holds one stack frame's location: class, method, line number, domain and simple class name.
 */
package com.privetec.sdk.combo.utils

data class StackTrace(
    val className: String,
    val methodName: String,
    val lineNumber: Int,
    val domain: String,
    val simpleClassName: String,
)
