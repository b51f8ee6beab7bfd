/*
 * Hosts a WebView supplied by a subclass, centred in a container and sized as a share of the
 * screen given by the widthRatio and heightRatio intent extras. onCreate reads the extras and asks
 * getWebView for the view. It then detaches the view from any previous parent and adds it to the
 * container with a transparent background and no scroll bars. Window transition animations are
 * turned off on resume and stop.
 */
package com.privetec.sdk.combo.view.web

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.RelativeLayout
import com.privetec.sdk.R
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.view.BaseActivity
import kotlin.ranges.coerceAtLeast

abstract class BaseGameSupportWebActivity : BaseActivity() {
    private var url: String? = null
    private lateinit var webViewContainer: RelativeLayout
    private var tag = "BaseGameWebActivity"
    private var widthRatio = 70
    private var heightRatio = 90

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combo_game_support_web_layout)

        // Missing extras fall back to 70 and 90 percent, and a missing url becomes an empty
        // string.
        intent?.let {
            this.url = it.getStringExtra("url")
            this.url = this.url ?: ""
            this.widthRatio = it.getIntExtra("widthRatio", 70)
            this.heightRatio = it.getIntExtra("heightRatio", 90)
        }
        window?.extendIntoNotchArea()
        webViewContainer = this.findViewById(R.id.webViewContainer)
        val webView = getWebView()
        // If a subclass returns null, the activity ends before any layout is applied.
        if (webView == null) {
            LogUtils.error(tag, "getWebView() == null,finish", true)
            finish()
            return
        }
        adjustWebViewSize(webView, widthRatio, heightRatio)
        (webView.parent as? ViewGroup)?.removeView(webView)
        webViewContainer.addView(webView)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
    }

    override fun onResume() {
        super.onResume()
        this.setMaxRefreshRate()
        overridePendingTransition(0, 0)
    }

    override fun onStop() {
        super.onStop()
        overridePendingTransition(0, 0)
    }

    /**
     * 调整WebView大小
     */
    private fun adjustWebViewSize(webView: WebView?, widthRatio: Int, heightRatio: Int) {
        // 计算WebView的宽度和高度
        LogUtils.info(tag, "widthRatio = $widthRatio heightRatio = $heightRatio")
        val displayMetrics = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // The ratios are percentages. A zero on either axis resets both axes to 70% by 90%, while
        // a value outside 1..100 resets only its own axis. With extras 150 and 50 on a 2400x1080
        // screen, this yields 0.7 and 0.5, so the view is 1680 by 540 pixels.
        val (widthRatio, heightRatio) = if (widthRatio == 0 || heightRatio == 0) {
            Pair(0.7, 0.9)
        } else {
            Pair(
                if (widthRatio in 1..100) {
                    widthRatio / 100.0
                } else 0.7,
                if (heightRatio in 1..100) {
                    heightRatio / 100.0
                } else 0.9,
            )
        }

        // Exactly 100 percent maps to MATCH_PARENT. Any smaller share is truncated to whole pixels
        // and kept at 1 or more, so 1% of a 50-pixel side gives 1 rather than 0.
        val width = if (widthRatio == 1.0) {
            RelativeLayout.LayoutParams.MATCH_PARENT
        } else {
            (screenWidth * widthRatio).toInt().coerceAtLeast(1)
        }
        val height = if (heightRatio == 1.0) {
            RelativeLayout.LayoutParams.MATCH_PARENT
        } else {
            (screenHeight * heightRatio).toInt().coerceAtLeast(1)
        }

        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        webView?.layoutParams = layoutParams
    }

    /**
     * Supplies the view to host; it is called once from onCreate, after the content view is set.
     */
    abstract fun getWebView(): WebView?
}
