/*
 * Tears down a container in a fixed order: it detaches the view, clears callbacks, closes the
 * stream, destroys the web view, then unregisters it by name and calls MainThreadHelper.release.
 */
package com.dralanix.uniwebview.internal.obfuscated

import android.view.ViewGroup

object DestroyContainerAction : (ViewContainerState) -> Unit {
    override fun invoke(state: ViewContainerState) {
        // The as? cast gives null, which skips removal, when the view has no parent or the parent
        // is not a ViewGroup.
        val parent = (state.containerView.parent as? ViewGroup)
        parent?.removeView(state.containerView)
        state.clearCallbacks()

        state.dataStream?.close()
        state.dataStream = null
        state.pendingFrame = null
        state.webView.destroy()

        val name = state.name
        Logger.log(LogLevel.DEBUG, "Removing web view container from manager: $name")
        WebViewContainerManager.containers.remove(name)
        MainThreadHelper.release()
    }
}
