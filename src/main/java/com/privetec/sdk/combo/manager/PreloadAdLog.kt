/*
 * Formats both identifiers into one log line, but only when the function runs.
 */
package com.privetec.sdk.combo.manager

private class PreloadAdLog(
    private val placementId: String,
    private val scenarioId: String
) : () -> String {
    override fun invoke(): String {
        return "preloadAd placementId = $placementId scenarioId = $scenarioId"
    }
}
