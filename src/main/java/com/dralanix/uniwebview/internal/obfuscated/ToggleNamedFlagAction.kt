/*
 * Forwards a stored flag name and enabled state to the web view's setFlag.
 */
package com.dralanix.uniwebview.internal.obfuscated

class ToggleNamedFlagAction(
    private val name: String,
    private val enabled: Boolean,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        state.webView.setFlag(name, enabled)
    }
}
