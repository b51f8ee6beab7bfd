/*
 * Reads the web view's back-forward history from a container state and returns the result of
 * BackForwardListMapper.map on it.
 */
package com.dralanix.uniwebview.internal.obfuscated

object BackForwardListProvider : (ViewContainerState) -> Any? {
    override fun invoke(state: ViewContainerState): Any? {
        val currentList = state.webView.copyBackForwardList()
        return BackForwardListMapper.map(currentList)
    }
}
