/*
 * Converts the requested Rect through calculateFrame and stores the result as the container's
 * pending frame.
 */
package com.dralanix.uniwebview.internal.obfuscated

import android.graphics.Rect

class SetFrameRectAction(
    private val frame: Rect,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        // Does nothing until the root layout has a positive size, so any earlier pending frame
        // stays.
        if (state.rootLayout.height <= 0 || state.rootLayout.width <= 0) return

        state.pendingFrame = state.calculateFrame(frame)
    }
}
