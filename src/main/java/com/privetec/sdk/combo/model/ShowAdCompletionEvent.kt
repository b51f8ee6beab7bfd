/*
 * Records one finished ad showing: its network and placement, mediation platform, ad type and
 * revenue figures.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.ad.AdNetworkPlatform
import com.privetec.sdk.combo.model.ad.AdType

/**
 * Unless overridden, an event counts as a rewarded video with zero ecpm in CNY and an empty
 * comboId.
 */
internal data class ShowAdCompletionEvent(val adNetworkPlatform: AdNetworkPlatform,
                                          val adNetWorkPlacementId: String,
                                          val mediationPlatform:String,
                                          val adType: AdType = AdType.REWARDED_VIDEO,
                                          val comboId: String = "",
                                          val ecpm: Double = 0.0,
                                          val currencyType: String = "CNY",
)
