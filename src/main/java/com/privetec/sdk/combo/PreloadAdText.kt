/*
 * Builds the preloadAd log text; a null placementId is printed as null.
 */
package com.privetec.sdk.combo

private class PreloadAdText(private val placementId: String?) : () -> String {
    override fun invoke(): String {
        return " preloadAd " + " placementId = $placementId" + " "
    }

}
