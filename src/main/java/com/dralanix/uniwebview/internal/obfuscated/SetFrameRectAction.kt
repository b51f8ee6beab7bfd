package com.dralanix.uniwebview.internal.obfuscated

import android.graphics.Rect

class SetFrameRectAction(
    private val frame: Rect,
) : (ViewContainerState) -> Unit {
    override fun invoke(s: ViewContainerState) {
        // Dropped, not queued, while the root has no size; otherwise stored as pendingFrame.
        if (s.rootLayout.height <= 0 || s.rootLayout.width <= 0) return

        s.pendingFrame = s.calculateFrame(frame)
    }
}
