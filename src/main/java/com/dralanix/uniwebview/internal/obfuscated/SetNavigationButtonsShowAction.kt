/*
 * Passes the stored show flag to the toolbar's setNavigationButtonsShow when invoked.
 */
package com.dralanix.uniwebview.internal.obfuscated

class SetNavigationButtonsShowAction(
    private val navigationButtonsShow: Boolean,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        state.toolbar.setNavigationButtonsShow(navigationButtonsShow)
    }
}
