/*
 * Records the last accepted click time in shared state and flags any click that comes too soon
 * after it.
 */
package com.privetec.sdk.core.utils

import com.privetec.sdk.TIME_INTERVAL

object UIUtils {

    private var lastClickTime: Long = 0

    /**
     * 判断快速点击
     *
     * @param timeIntervalLimit 二次点击时间间隔限制 默认500毫秒
     * @return 是否为快速点击。true：是；false：否
     */
    fun isQuickDoubleClick(timeIntervalLimit: Long = TIME_INTERVAL): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val delta = currentTimeMillis - lastClickTime
        // A rejected click keeps the old timestamp, so repeated taps are measured from the last
        // accepted one.
        return if (delta in 1..timeIntervalLimit) {
            true
        } else {
            lastClickTime = currentTimeMillis
            false
        }
    }
}
