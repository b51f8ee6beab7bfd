package com.dralanix.uniwebview.internal.obfuscated

import android.view.ViewGroup

object DestroyContainerAction : (ViewContainerState) -> Unit {
    override fun invoke(s: ViewContainerState) {
        // A container that was never attached has no parent, so removal is skipped.
        val parent = (s.containerView.parent as? ViewGroup)
        parent?.removeView(s.containerView)
        s.clearCallbacks()

        s.dataStream?.close()
        s.dataStream = null
        s.pendingFrame = null
        s.webView.destroy()

        val name = s.name
        Logger.log(LogLevel.DEBUG, "Removing web view container from manager: $name")
        // Manager entry is dropped last, after the stream and web view are released.
        WebViewContainerManager.containers.remove(name)
        MainThreadHelper.release()
    }
}
