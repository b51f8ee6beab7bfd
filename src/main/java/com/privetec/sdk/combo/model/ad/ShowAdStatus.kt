/*
 * Internal rewarded-ad states, with the same four constants as the public ComboSDKShowAdStatus.
 */
package com.privetec.sdk.combo.model.ad

/**
 * 激励广告展示状态
 */
enum class ShowAdStatus {
    START,
    CLICKED,
    CLOSED,
    REWARDED
}
