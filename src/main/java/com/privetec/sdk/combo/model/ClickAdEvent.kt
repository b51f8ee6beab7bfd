package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.ad.AdNetworkPlatform
import com.privetec.sdk.combo.model.ad.AdType

/**
 * 点击广告打点事件
 * @property adNetworkPlatform 广告网络平台
 * @property adNetWorkPlacementId 广告位id
 * @property mediationPlatform 聚合平台
 * @property comboId 渠道id
 */
data class ClickAdEvent(
    val adNetworkPlatform: AdNetworkPlatform,
    val adNetWorkPlacementId: String,
    val mediationPlatform: String,
    val comboId: String = "",
    val adType: AdType = AdType.REWARDED_VIDEO,
    val ecpm: Double = 0.0,
    val currencyType: String = "CNY",
)
