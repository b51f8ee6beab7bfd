/*
 * Declares a logger with six severity methods, from trace to fatal, that share one signature: a
 * tag and a message plus an optional params map and StackTrace. Both optional arguments default to
 * null, so callers may pass just the tag and message.
 */
package com.privetec.sdk.combo.interfaces

import com.privetec.sdk.combo.utils.StackTrace

internal interface LogInterface {
    fun trace(
        tag: String,
        message: String,
        params: Map<String, Any?>? = null,
        stackTrace: StackTrace? = null,
    )

    fun debug(
        tag: String,
        message: String,
        params: Map<String, Any?>? = null,
        stackTrace: StackTrace? = null,
    )

    fun info(
        tag: String,
        message: String,
        params: Map<String, Any?>? = null,
        stackTrace: StackTrace? = null,
    )

    fun warn(
        tag: String,
        message: String,
        params: Map<String, Any?>? = null,
        stackTrace: StackTrace? = null,
    )

    fun error(
        tag: String,
        message: String,
        params: Map<String, Any?>? = null,
        stackTrace: StackTrace? = null,
    )

    fun fatal(
        tag: String,
        message: String,
        params: Map<String, Any?>? = null,
        stackTrace: StackTrace? = null,
    )


    /**
     * Unlike per-call params, this map and every value in it must be non-null.
     */
    fun setSuperParams(superParams: Map<String, Any>)
}
