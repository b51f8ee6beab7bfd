/*
 * Keeps a label and applies it as the toolbar's done button text when invoked.
 */
package com.dralanix.uniwebview.internal.obfuscated

class SetDoneButtonTextAction(
    private val doneButtonText: String,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        state.toolbar.setDoneButtonText(doneButtonText)
    }
}
