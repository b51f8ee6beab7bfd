package com.dralanix.uniwebview.internal.obfuscated

class ReorderViewAction(
    private val atBack: Boolean,
) : (ViewContainerState) -> Unit {
    override fun invoke(s: ViewContainerState) {
        // addView throws if the toolbar still has a parent; index 0 draws it beneath the others.
        s.rootLayout.removeView(s.toolbar)

        if (atBack) {
            s.rootLayout.addView(s.toolbar, 0)
        } else {
            s.rootLayout.addView(s.toolbar)
        }
    }
}
