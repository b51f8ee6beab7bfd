/*
 * Bridges messages back into a web page: callBack passes each message to
 * window.handleComboCallback, and close runs the supplied closeAction.
 */
package com.privetec.sdk.combo.utils

import android.webkit.WebView
import com.privetec.sdk.combo.view.web.JSInterfaceCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * JS 的回调方法
 */
class JSCallback(
    private val webView: WebView,
    private val closeAction: () -> Unit,
) : JSInterfaceCallBack {
    private val tag = "JSCallback#"

    override fun callBack(message: String) {
        LogUtils.info(tag, "jsCallBack message = $message")

        // 将消息转义为 JS 字符串字面量后再拼接
        val js = "window.handleComboCallback(${JSONObject.quote(message)})"
        // A new main-dispatcher scope on each call lets callers on any thread reach the WebView,
        // which must be used on the UI thread; the scope is neither kept nor cancelled.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            webView.evaluateJavascript(js, null)
        }
    }

    override fun close() {
        LogUtils.info(tag, "JSCallback close")
        closeAction.invoke()
    }
}
