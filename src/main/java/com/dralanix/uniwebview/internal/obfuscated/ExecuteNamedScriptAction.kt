/*
 * Keeps a key and a value and passes both to the container web view's executeScript when invoked.
 */
package com.dralanix.uniwebview.internal.obfuscated

class ExecuteNamedScriptAction(
    private val key: String,
    private val value: String,
) : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        state.webView.executeScript(key, value)
    }
}
