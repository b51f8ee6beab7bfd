/*
 * Builds, only when invoked, the log message carrying a successfully preloaded ad's data.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ad.AdInfo

internal class PreloadAdSuccessLog(
    private val adInfo: AdInfo
) : () -> String? {
    override fun invoke(): String = "request rewarded ad success data =  $adInfo"
}
