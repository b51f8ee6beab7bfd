/*
 * Carries a custom event name with string-only key-value parameters.
 */
package com.privetec.sdk.combo.model

data class DouyinCustomEventMessage(
    val eventName: String,
    val parameters: Map<String, String>
)
