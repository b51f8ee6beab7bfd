/*
 * Function object that formats the ad info and origin platform into a log line each time it is
 * invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ad.AdInfo

internal class VerifyAdImpressionRequestLog(
    private val adInfo: AdInfo, private val originAdPlatform: String,
) : () -> String {

    override fun invoke(): String {
        return "call verifyAdImpression(...) adInfo = $adInfo originAdPlatform = $originAdPlatform"
    }
}
