/*
 * Adjusts a window for immersive full-screen play. Content can reach into the display cutout and
 * draw behind the system bars. Bars are hidden through the AndroidX insets controller, and a swipe
 * shows them again. Every helper ignores a null window.
 */
package com.privetec.sdk.core.utils

import android.os.Build
import android.view.Window
import android.view.WindowManager

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Lets the window's content run into the display cutout on the short edges. The cutout mode
 * exists from API 28; older versions keep the default.
 */
fun Window?.extendIntoNotchArea() {
    this ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Editing the returned params does not apply them by itself; the assignment below calls
        // setAttributes.
        val layoutParams = attributes
        layoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        attributes = layoutParams
    }
}

/**
 * Lays the content out behind the system bars and hides both bars.
 */
fun setFullScreen(window: Window?) {
    window ?: return
    // Without this, hidden bars would leave their space empty instead of letting content fill it.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.hideSystemUI()
}

/**
 * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
 */
fun Window?.hideSystemUI() {
    this?.hideBars(WindowInsetsCompat.Type.systemBars())
}

/**
 * Hides only the navigation bar; a swipe from the edge shows it for a moment.
 */
fun Window?.hideNavigationBar() {
    this?.hideBars(WindowInsetsCompat.Type.navigationBars())
}

private fun Window.hideBars(types: Int) {
    WindowCompat.getInsetsController(this, decorView).apply {
        hide(types)
        // Hidden bars return only briefly after an edge swipe, so the game stays full screen.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
