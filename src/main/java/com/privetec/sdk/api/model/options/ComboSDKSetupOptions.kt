/*
 * Gathers setup input: a required game ID and publishable key, plus an optional endpoint and extra
 * map.
 */
package com.privetec.sdk.api.model.options

data class ComboSDKSetupOptions(
    val gameId: String,
    val publishableKey: String,
    var endpoint: String? = null,
    var extra: Map<String, Any>? = null,
) {
}
