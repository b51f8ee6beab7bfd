/*
 * Gives an activity's status bar height in pixels, starting from the system status_bar_height
 * dimension and returning 0 where the window state shows it takes no space.
 */
package com.dralanix.uniwebview.internal.obfuscated

import android.app.Activity
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager

object StatusBarUtil {
    fun getStatusBarHeight(activity: Activity): Int {
        // 获取状态栏高度的资源ID
        val resources = activity.resources
        // Looks up the platform dimen by name, and an ID of 0 or less means it was not found, so
        // the base is 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val baseHeight = if (resourceId > 0) { resources.getDimensionPixelSize(resourceId) } else 0
        // The branches are checked from the newest API down, so API 30 and later never reach the
        // cutout check, and below API 28 the base is returned unchanged.
        return when {
            // Android 11 (API 30) 及以上，使用 WindowInsets
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val windowInsets = activity.window.decorView.rootView.rootWindowInsets
                val statusBarInsets = windowInsets?.getInsets(WindowInsets.Type.statusBars())
                // Missing insets keep the base height, while a zero top inset returns 0, and a
                // nonzero inset still returns the base, not the inset value.
                if (statusBarInsets == null || statusBarInsets.top != 0) baseHeight else 0
            }
            // Android 9 (API 28) 及以上，检查刘海屏
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // 仅当窗口不延伸到刘海区域时才计入状态栏高度
                if (activity.window.attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    // Every other cutout mode, including default and short-edges, gives 0.
                    baseHeight
                } else { 0 }
            }
            else -> baseHeight
        }
    }
}
