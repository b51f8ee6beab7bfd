/*
 * Animates a LinearLayout's layout-params height and width from the start values toward the end
 * values, and requests a layout on each frame.
 */
package com.dralanix.uniwebview.internal.obfuscated

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout

internal class ResizeAnimation(
    private val layout: LinearLayout,
    private val startLeft: Int,
    endRight: Int,
    private val startTop: Int,
    endBottom: Int
) : Animation() {
    /**
     * The deltas are computed once, and a zero delta leaves that dimension untouched on every
     * frame.
     */
    private val widthDelta = endRight - startLeft
    private val heightDelta = endBottom - startTop
    /**
     * The size measured at construction, which is restored on the last frame when fill is not
     * enabled.
     */
    private val originalWidth = layout.width
    private val originalHeight = layout.height
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // An interpolatedTime of 1 marks the end, and without fill the layout snaps back to its
        // original size.
        if (interpolatedTime == 1f && !isFillEnabled) {
            layout.layoutParams.height = originalHeight
            layout.layoutParams.width = originalWidth
        } else {
            // For example, startTop 100 and endBottom 300 at time 0.5 give a height of 100 + 200 *
            // 0.5 = 200, and toInt truncates any fraction.
            if (heightDelta != 0) layout.layoutParams.height = (startTop + heightDelta * interpolatedTime).toInt()
            if (widthDelta != 0) layout.layoutParams.width = (startLeft + widthDelta * interpolatedTime).toInt()
        }
        layout.requestLayout()
    }
}
