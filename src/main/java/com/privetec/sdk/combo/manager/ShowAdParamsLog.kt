/*
 * Builds, only when invoked, a log line with the placement and scenario ids passed to showAd.
 */
package com.privetec.sdk.combo.manager

internal class ShowAdParamsLog(
    private val placementId: String,
    private val scenarioId: String
): () -> String? {
    override fun invoke(): String = "showAd placementId = $placementId scenarioId = $scenarioId"
}
