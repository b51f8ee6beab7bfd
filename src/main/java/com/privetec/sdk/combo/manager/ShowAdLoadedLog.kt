/*
 * Builds, only when invoked, a log message naming an already loaded ad.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ad.AdInfo

internal class ShowAdLoadedLog(
    private val adInfo: AdInfo
): () -> String? {
    override fun invoke(): String = "ad is loaded adInfo = $adInfo "
}
