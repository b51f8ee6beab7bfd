/*
 * Extension functions that prepare a WebView for SDK pages: they set up cookie acceptance, page
 * settings, a tagged user agent, a safe-browsing check and a JavaScript bridge. configureSettings
 * runs checkSafeBrowsingSupport as its last step, while configureCookies and
 * setupJavaScriptInterface are separate calls. The bridge is a JSInterface whose callback is a
 * JSCallback bound to this WebView and the given close action.
 */
package com.privetec.sdk.combo.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.webkit.WebViewFeature

import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.view.web.JSInterface

/**
 * 配置WebView的Cookie设置
 */
fun WebView.configureCookies() {
    // 初始化CookieManager
    CookieManager.getInstance().apply {
        // 允许接收和发送Cookie
        setAcceptCookie(true)

        // 允许接受第三方Cookie
        setAcceptThirdPartyCookies(this@configureCookies, true)
    }
}

/**
 * 配置WebView的基本设置和功能
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureSettings() {
    // Inside this block the receiver is WebSettings, so this.userAgentString below reads the
    // settings' current value.
    with(settings) {
        // JavaScript相关设置
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true  // 允许JavaScript打开弹窗

        // 媒体播放设置
        mediaPlaybackRequiresUserGesture = false  // 允许自动播放媒体

        // 视图设置
        useWideViewPort = true  // 使用宽视窗
        loadWithOverviewMode = true  // 自动以概览模式加载页面
        setSupportZoom(true)  // 支持缩放
        builtInZoomControls = true  // 启用内置的缩放控件
        displayZoomControls = false  // 不显示缩放控件

        // 存储和文件访问设置
        domStorageEnabled = true  // 启用DOM存储
        allowFileAccess = true  // 允许访问文件系统

        // 适配性设置
        loadWithOverviewMode = true  // 根据WebView宽度调整内容
        allowContentAccess = true  // 允许访问Content Provider的内容
        builtInZoomControls = false  // 禁用内置的缩放控件
        setSupportZoom(false)  // 禁用所有缩放
        useWideViewPort = true  // 启用支持viewport的HTML标签
        setSupportMultipleWindows(false)  // 禁止多窗口打开
        databaseEnabled = true  // 启用数据库存储
        textZoom = 100  // 设置文本缩放为正常大小

        // 混合内容设置
        // 兼容模式：允许加载图片、媒体等http被动混合内容，不加载http脚本等主动混合内容
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Appends the SDK tag to the existing agent, giving for example "<default agent>
        // combo-sdk-android/<SDK_VERSION> <module names>".
        userAgentString = this.userAgentString + " combo-sdk-android/$SDK_VERSION ${getVersionedModuleNames()}"
        checkSafeBrowsingSupport()
    }
}

fun WebView.checkSafeBrowsingSupport() {
    // Only on API 26 and above: if this WebView lacks the SAFE_BROWSING_ENABLE feature, safe
    // browsing is switched off, and when the feature is supported the default is left untouched.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val isSafeBrowsingEnabled = WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)
        if (!isSafeBrowsingEnabled) {
            settings.safeBrowsingEnabled = isSafeBrowsingEnabled
        }
    }
}

fun WebView.setupJavaScriptInterface(activity: Activity, closeAction: () -> Unit) {
    val jsInterface = JSInterface(
        context = activity,
        callback = JSCallback(this, closeAction)
    )
    // Page scripts reach the bridge under the name JSInterface.JS_INTERFACE_NAME, and it appears
    // only in pages loaded after this call.
    addJavascriptInterface(jsInterface, JSInterface.JS_INTERFACE_NAME)
}
