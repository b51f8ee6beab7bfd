package com.dralanix.uniwebview.internal.obfuscated

class SetMaxHeightAction(
    private val maxHeight: Float,
) : (ViewContainerState) -> Unit {
    override fun invoke(s: ViewContainerState) {
        // The float is truncated toward zero, so 44.9 becomes 44.
        s.toolbar.setMaxHeight(maxHeight.toInt())
    }
}
