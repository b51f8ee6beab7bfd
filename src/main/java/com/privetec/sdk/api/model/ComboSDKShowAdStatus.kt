/*
 * Public ad playback states, with the same four constants as the internal ShowAdStatus.
 */
package com.privetec.sdk.api.model

/**
 * 广告播放状态
 */
enum class ComboSDKShowAdStatus {
    START,
    CLICKED,
    CLOSED,
    REWARDED
}
