/*
 * Builds, only when invoked, a log message naming an ad found in the cache.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ad.AdInfo

internal class PreloadAdCacheLog(
    private val adInfoFromCache: AdInfo
) : () -> String? {
    override fun invoke(): String = "adInfo has cache adInfoFromCache = $adInfoFromCache "
}
