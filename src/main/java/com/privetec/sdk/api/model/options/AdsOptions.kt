package com.privetec.sdk.api.model.options

/**
 * 广告组件配置选项
 */
data class AdsOptions(
    /**
     * 广告位ID。
     */
    val placementId: String,
    /**
     * 场景ID。
     */
    val scenarioId: String? = ""
)
