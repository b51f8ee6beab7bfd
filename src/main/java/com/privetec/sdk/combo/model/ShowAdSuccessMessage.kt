/*
 * Result of a successful ad display; only showAdStatus and adInfo must be passed, and every other
 * field falls back to the default shown.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.ad.AdContext
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.ad.AdNetworkPlatform
import com.privetec.sdk.combo.model.ad.AdType
import com.privetec.sdk.combo.model.ad.ShowAdStatus

data class ShowAdSuccessMessage(
    val showAdStatus: ShowAdStatus,
    val adInfo: AdInfo,
    val originAdPlatform: String = "",
    val adSourceId: String = "",
    val context: AdContext? = null,
    val adNetworkPlatform: AdNetworkPlatform = AdNetworkPlatform.UNKNOWN,
    val mediationPlatform: String = "",
    val adType: AdType = AdType.REWARDED_VIDEO,
    val ecpm: Double = 0.0,
    val currencyType: String = "CNY"
)
