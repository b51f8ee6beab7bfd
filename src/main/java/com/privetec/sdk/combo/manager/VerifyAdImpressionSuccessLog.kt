/*
 * Function object that formats the ad token into a success log line.
 */
package com.privetec.sdk.combo.manager

internal class VerifyAdImpressionSuccessLog(
    private val adToken: String,
) : () -> String {
    override fun invoke() = "verifyAdImpression success, adToken = $adToken"
}
