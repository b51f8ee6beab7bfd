package com.dralanix.uniwebview.internal.obfuscated

/**
 * Returns the mapper's result as Any? to fit the shared provider signature.
 */
object BackForwardListProvider : (ViewContainerState) -> Any? {
    override fun invoke(s: ViewContainerState): Any? {
        val currentList = s.webView.copyBackForwardList()
        return BackForwardListMapper.map(currentList)
    }
}
