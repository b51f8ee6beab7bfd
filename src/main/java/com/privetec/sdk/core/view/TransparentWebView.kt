/*
 * WebView whose three constructors all run the same setup: hardware layer rendering and a
 * safe-browsing support check. When attached to a window, it clears its background to transparent.
 */
package com.privetec.sdk.core.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import com.privetec.sdk.combo.utils.checkSafeBrowsingSupport

/**
 * 该类用于实现透明WebView
 */
class TransparentWebView : WebView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    private fun init() {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        checkSafeBrowsingSupport()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on attach, so it overrides any background set before the view joined the window.
        setTransparent(true)
    }

    fun setTransparent(isTransparent: Boolean) {
        // 0 is fully transparent ARGB, while false restores an opaque white background.
        val color = if (isTransparent) 0 else Color.WHITE
        setBackgroundColor(color)
    }
}
