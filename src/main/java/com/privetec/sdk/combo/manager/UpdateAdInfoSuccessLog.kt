/*
 * Builds, only when invoked, the log message carrying the ad info returned by updateAdInfo.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ad.AdInfo

internal class UpdateAdInfoSuccessLog(
    private val newAdInfo: AdInfo
): () -> String? {
    override fun invoke(): String = "updateAdInfo success, newAdInfo = $newAdInfo"
}
