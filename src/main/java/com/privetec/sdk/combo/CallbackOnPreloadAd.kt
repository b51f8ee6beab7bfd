/*
 * Calls the registered preload listener's onPreloadAd with the placement id if one is present,
 * then passes null to setPreloadAdListener.
 */
package com.privetec.sdk.combo

internal fun callbackOnPreloadAd(placementId: String) {
    Callback.preloadListener?.onPreloadAd(placementId)
    Callback.setPreloadAdListener(null)
}
