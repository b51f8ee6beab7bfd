/*
 * Applies a float max height to the toolbar, truncated toward zero, so 48.9 becomes 48.
 */
package com.dralanix.uniwebview.internal.obfuscated

class SetMaxHeightAction(
    private val maxHeight: Float,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        state.toolbar.setMaxHeight(maxHeight.toInt())
    }
}
