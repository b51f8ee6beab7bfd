/*
 * Groups the settings a setup needs: game, key, endpoint and extra values.
 */
package com.privetec.sdk.combo.model

internal data class SetupOptions(
    val gameId: String,
    val publishableKey: String,
    val endpoint: String,
    val extra: Map<String, Any>,
)
