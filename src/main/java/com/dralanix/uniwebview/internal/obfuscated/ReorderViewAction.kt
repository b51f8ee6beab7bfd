/*
 * Moves the toolbar inside the root layout, to index 0 when atBack is true and to the end
 * otherwise.
 */
package com.dralanix.uniwebview.internal.obfuscated

class ReorderViewAction(
    private val atBack: Boolean,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        // The toolbar must be removed first because addView rejects a child that already has a
        // parent.
        state.rootLayout.removeView(state.toolbar)

        if (atBack) {
            state.rootLayout.addView(state.toolbar, 0)
        } else {
            state.rootLayout.addView(state.toolbar)
        }
    }
}
