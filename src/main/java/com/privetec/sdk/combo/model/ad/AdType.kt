/*
 * Ad formats; rewarded video is the only one defined.
 */
package com.privetec.sdk.combo.model.ad

/**
 * 广告类型
 */
enum class AdType {
    REWARDED_VIDEO
}
