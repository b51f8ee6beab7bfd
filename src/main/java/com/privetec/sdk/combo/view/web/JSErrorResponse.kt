/*
 * Holds an error value plus optional user-facing and developer-facing messages, both null by
 * default.
 */
package com.privetec.sdk.combo.view.web

data class JSErrorResponse(
    val error: String,
    val userMessage: String? = null,
    val developerMessage: String? = null
)
