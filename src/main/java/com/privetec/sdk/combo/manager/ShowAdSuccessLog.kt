/*
 * Builds, only when invoked, the log message carrying a fetched ad's data for showing.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ad.AdInfo

internal class ShowAdSuccessLog(
    private val adInfo: AdInfo
): () -> String? {
    override fun invoke(): String = "request rewarded ad success data =  $adInfo"
}
