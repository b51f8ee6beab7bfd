/*
 * Reports the window size and the physical display size of an activity, in pixels or in dp. Each
 * method picks the API 30+ calls or the deprecated defaultDisplay path by SDK level. The dp values
 * divide pixels by the activity's density and truncate with toInt. The physical dp getters combine
 * the px getters with getDensity.
 */
package com.privetec.sdk.core.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

object ScreenUtils {

    /**
     * 获取当前窗口的宽高(dp)
     *
     * @param activity 用于获取窗口的activity
     * @return 宽和高(dp)
     */
    fun getScreenWidthAndHeightDp(activity: Activity): Pair<Int, Int> {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 推荐方式
            val windowMetrics = activity.windowManager.currentWindowMetrics

            val width = windowMetrics.bounds.width()
            val height = windowMetrics.bounds.height()

            val density = activity.resources.displayMetrics.density
            // For example, a window 1080 px wide at density 2.75 gives 392.7, which truncates to
            // 392 dp.
            val widthDp = (width / density).toInt()
            val heightDp = (height / density).toInt()
            return Pair(widthDp, heightDp)
        } else {
            // 兼容旧版本
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val density = displayMetrics.density
            val widthDp = (displayMetrics.widthPixels / density).toInt()
            val heightDp = (displayMetrics.heightPixels / density).toInt()
            return Pair(widthDp, heightDp)
        }
    }

    /**
     * 检测指定 Activity 是否为 xxhdpi 设备
     */
    fun isScreenXXHDPI(activity: Activity): Boolean {
        // Only an exact densityDpi of DENSITY_XXHIGH counts, so in-between densities such as 440
        // or 560 return false.
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // xxhdpi 的密度值通常是 480
        return displayMetrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH
    }

    /**
     * 获取指定 Activity 的密度
     *
     * @param activity 用于获取资源管理器的activity
     * @return 设备的密度
     */
    fun getDensity(activity: Activity): Float {
        return activity.resources.displayMetrics.density
    }

    /**
     * 获取指定 Activity 的实际(物理)px高度
     */
    fun getPhysicalHeightPx(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // getRealMetrics covers the full display, not only the app window. If activity.display
            // is null, nothing fills displayMetrics and heightPixels stays 0.
            activity.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        }
        return displayMetrics.heightPixels
    }

    /**
     * 获取指定 Activity 的实际(物理)dp高度
     */
    fun getPhysicalHeightDp(activity: Activity): Int {
        // For example, a real height of 2400 px at density 3.0 gives 800 dp, and a 0 px height
        // from a missing display gives 0.
        return (getPhysicalHeightPx(activity) / getDensity(activity)).toInt()
    }

    /**
     * 获取当前设备真实像素宽度
     */
    fun getPhysicalWidthPx(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // This has the same null-display case as getPhysicalHeightPx, where widthPixels stays
            // 0.
            activity.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        }
        return displayMetrics.widthPixels
    }

    /**
     * 获取当前设备真实dp宽度
     */
    fun getPhysicalWidthDp(activity: Activity): Int {
        return (getPhysicalWidthPx(activity) / getDensity(activity)).toInt()
    }
}
