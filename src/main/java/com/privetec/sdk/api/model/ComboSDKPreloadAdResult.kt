/*
 * Carries the placement ID that a preload-ad result refers to.
 */
package com.privetec.sdk.api.model

data class ComboSDKPreloadAdResult(
    val placementId: String
)
