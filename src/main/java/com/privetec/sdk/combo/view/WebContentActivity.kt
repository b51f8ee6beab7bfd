/*
 * Shows a web page from the Intent's URL in a WebView, with an optional bottom navigation bar, a
 * progress bar, an error page with retry, fullscreen custom views and page-initiated file picking.
 * initView reads the Intent extras, configures the WebView through initWebView, and then calls
 * loadUrl. The WebViewClient callbacks then switch the progress, content and error views. In
 * report-load-result mode the activity starts as an invisible, transparent cover and sends exactly
 * one outcome to the static loadResultListener, guarded by loadResultReported: success from
 * onPageFinished, error from a main-frame failure (followed by finish), or closed-before-result
 * from onDestroy. Page script reaches native code through JSInterface, and JSCallback sends
 * replies back on the main thread.
 */
package com.privetec.sdk.combo.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.privetec.sdk.R
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.manager.ErrorTrackingManager
import com.privetec.sdk.combo.manager.LifeCycleManager
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.combo.utils.getVersionedModuleNames
import com.privetec.sdk.combo.view.web.JSInterface
import com.privetec.sdk.combo.view.web.JSInterfaceCallBack
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.utils.getSafeBooleanExtra
import com.privetec.sdk.core.utils.getSafeIntExtra
import com.privetec.sdk.core.utils.getSafeStringExtra
import com.privetec.sdk.core.utils.startSafeActivityForResult
import com.privetec.sdk.databinding.ComboActivityWebContentBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class WebContentActivity : ComboBaseActivity<ComboActivityWebContentBinding>() {

    companion object {

        // 跳转URL
        const val URL = "url"

        // H5页面要求GameView横竖屏跳转
        const val ORIENTATION = "orientation"
        /**
         * Accepted values of the ORIENTATION extra; any other value, or none, maps to
         * SCREEN_ORIENTATION_BEHIND in initView.
         */
        const val PORTRAIT = "portrait"
        const val LANDSCAPE = "landscape"

        // 是否在底部显示导航条
        const val SHOW_NAVIGATION_BAR = "show_navigation_bar"

        // 是否为透明的WebView
        const val IS_TRANSPARENT = "is_transparent"

        // Intent extra 标识：是否汇报加载结果
        const val REPORT_LOAD_RESULT = "report_load_result"

        // WebView 缓存模式（对应 WebSettings.LOAD_DEFAULT / LOAD_NO_CACHE 等），-1 即 LOAD_DEFAULT
        const val CACHE_MODE = "cache_mode"

        // 加载结果监听器
        var loadResultListener: LoadResultListener? = null

        /**
         * The same code starts the chooser in onShowFileChooser and matches its result in
         * onActivityResult.
         */
        const val FILE_CHOOSER_RESULT_CODE = 1001
    }

    internal val tag = "WebContentActivity"

    /**
     * Pending page callback for a file pick. It stays set until onActivityResult delivers the
     * parsed URIs, or a newer chooser request completes it with null, so each callback gets one
     * answer.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Read from REPORT_LOAD_RESULT in initView; turns on the transparent loading cover and the
     * listener reporting.
     */
    private var reportLoadResult = false
    private var showNavigationBar = true
    private var cacheMode = WebSettings.LOAD_DEFAULT
    /**
     * One-shot latch: once any of the three listener callbacks has fired, no other fires, and
     * onPageStarted stops suppressing the visible progress.
     */
    private var loadResultReported = false
    /**
     * Reset on every onPageStarted and set only by a main-frame error, so the onPageFinished that
     * follows a failed load does not count as success.
     */
    private var hasLoadError = false

    /**
     * Views are looked up from the binding lazily, on first access.
     */
    private val ivClose by lazy { binding.ivClose }
    private val progressBar by lazy { binding.progressBar }
    internal val webView by lazy { binding.webView }
    private val ivRefresh by lazy { binding.ivRefresh }
    private val ivGoBack by lazy { binding.ivBack }
    private val ivGoForward by lazy { binding.ivGoto }
    private val rlNavigationBar by lazy { binding.rlNavigationBar }
    private val errorLayout by lazy { binding.viewErrorPage.root }
    private val retryButton by lazy { binding.viewErrorPage.btnRetry }
    private val fullscreenContainer by lazy { binding.fullscreenContainer }


    /**
     * Hides the status and navigation bars while a page element is fullscreen. From API 30 the
     * insets controller lets a swipe reveal the bars briefly; older versions use decorView flags.
     * If insetsController is null, nothing changes.
     */
    private fun enterFullscreen(activity: Activity) {
        // 需要在View (DecorView) 上设置标志
        // 以便Activity和子View都被覆盖
        // Activity多View交叠情况下，可以精准控制顶层View Block全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 API 30
            val controller = activity.window.insetsController
            controller?.let {
                // 隐藏状态栏和导航栏
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // 设置系统栏的行为
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // 兼容低版本API
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * Undoes enterFullscreen. Below API 30, setting VISIBLE replaces the whole systemUiVisibility
     * value rather than clearing only the two flags.
     */
    private fun exitFullscreen(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 API 30
            val controller = activity.window.insetsController
            controller?.let {
                it.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH
            }
        } else {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * The back and forward buttons are dimmed by updateState after each page finishes, and the
     * can-go checks also guard direct clicks.
     */
    private fun goBackPage() {
        if (webView.canGoBack()) webView.goBack()
    }

    private fun goForwardPage() {
        if (webView.canGoForward()) webView.goForward()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Cleared at the start of every load so a retry or reload after a failure can
                // still be reported as success.
                hasLoadError = false
                // 强制加载模式：页面开始加载时不显示内容区域，保持透明等待，避免闪现
                if (reportLoadResult && !loadResultReported) return
                progressBar.visibility = View.VISIBLE
                webView.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                // Back and forward history is only refreshed here, so the buttons reflect the
                // state after each finished load.
                ivGoBack.updateState(webView.canGoBack())
                ivGoForward.updateState(webView.canGoForward())

                // 强制加载模式：仅在无错误且尚未上报时才显示内容并回调成功
                if (reportLoadResult && !hasLoadError && !loadResultReported) {
                    loadResultReported = true
                    revealContent()
                    loadResultListener?.onWebContentLoadSuccess()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                LogUtils.debug(
                    tag,
                    "isForMainFrame = ${request?.isForMainFrame} \n requestUrl = ${request?.url} \n error = ${error?.errorCode}  ${error?.description} "
                )
                // 子框架的错误不处理。
                if (request != null && !request.isForMainFrame) {
                    // 如果是子框架(iframe)的错误，记录日志后直接忽略，不中断主页面。
                    LogUtils.info(tag, "SubFrame load error (ignorable): URL: ${request.url?.host}")
                    return
                }

                // 记录主 URL 错误
                hasLoadError = true

                // 强制加载模式：主页面加载失败，回调加载失败并关闭页面
                if (reportLoadResult && !loadResultReported) {
                    loadResultReported = true
                    loadResultListener?.onWebContentLoadError()
                    // The latch is already set, so the onDestroy that follows this finish sends no
                    // closed-before-result callback.
                    finish()
                    return
                }

                // Reached when not in report mode, or after the outcome was already reported: the
                // error layout replaces the page until retryButton reloads it.
                webView.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // A non-null customView means a page element is currently shown fullscreen in
            // fullscreenContainer.
            var customView: View? = null
            var customViewCallback: CustomViewCallback? = null

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // A second fullscreen request while one is showing is declined at once through its
                // own callback.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                fullscreenContainer.addView(customView)
                fullscreenContainer.visibility = View.VISIBLE
                enterFullscreen(this@WebContentActivity)
            }

            override fun onHideCustomView() {
                // Removes the fullscreen element, tells WebView it is hidden, then restores the
                // system bars.
                fullscreenContainer.removeView(customView)
                fullscreenContainer.visibility = View.GONE
                customView = null
                customViewCallback?.onCustomViewHidden()
                exitFullscreen(this@WebContentActivity)
            }

            // file选择回调
            override fun onShowFileChooser(
                webView: WebView?,
                filePath: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                LogUtils.debug({ this@WebContentActivity.tag }, { "onShowFileChooser(...) called" })
                // Make sure any previous callback is completed with null
                if (this@WebContentActivity.filePathCallback != null) {
                    this@WebContentActivity.filePathCallback?.onReceiveValue(null)
                    this@WebContentActivity.filePathCallback = null
                }
                this@WebContentActivity.filePathCallback = filePath

                // Returning true commits to answering filePathCallback later in onActivityResult.
                // If creating or starting the intent throws, the code falls through to the default
                // handler, which reports that no chooser was shown.
                fileChooserParams?.let {
                    try {
                        val intent = it.createIntent()
                        this@WebContentActivity.startSafeActivityForResult(
                            intent,
                            FILE_CHOOSER_RESULT_CODE
                        )
                        LogUtils.debug({ this@WebContentActivity.tag }, { "picking file..." })
                        return true
                    } catch (e: Exception) {
                        LogUtils.error({ this@WebContentActivity.tag }, { "e = ${e.localizedMessage}" })
                        printStackTrace { e }
                        ErrorTrackingManager.captureException(e)
                        // Dropped so that a later onActivityResult cannot deliver into a request
                        // that was abandoned.
                        this@WebContentActivity.filePathCallback = null
                    }
                }
                return super.onShowFileChooser(webView, filePath, fileChooserParams)
            }
        }

        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            allowFileAccess = true
            loadWithOverviewMode = true
            allowContentAccess = true
            builtInZoomControls = false
            setSupportZoom(false)
            useWideViewPort = true
            setSupportMultipleWindows(false)
            databaseEnabled = true
            textZoom = 100
            // HTTPS pages never load HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Keeps WebView's default user agent and appends the SDK version and versioned module
            // names, so the server can identify this client.
            userAgentString =
                "$userAgentString combo-sdk-android/$SDK_VERSION ${getVersionedModuleNames()}"
        }

        // WebView Cookie 设置
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are accepted for this WebView only, in addition to the global
            // setting above.
            setAcceptThirdPartyCookies(webView, true)
        }

        // 添加 combo handler 注入对象
        webView.addJavascriptInterface(JSInterface(this@WebContentActivity, JSCallback()), JSInterface.JS_INTERFACE_NAME)
    }

    /**
     * Every load, including retries, rereads the URL extra and reapplies cacheMode, so the mode
     * chosen in initView also covers retries.
     */
    private fun loadUrl() {
        val url = intent.getSafeStringExtra(URL)
        webView.settings.cacheMode = cacheMode
        LogUtils.info(tag, "loadUrl cacheMode=$cacheMode")
        webView.loadUrl(url)
    }

    private fun refreshPage() {
        webView.reload()
    }

    /**
     * Disabled buttons are dimmed to half opacity as well as made unclickable.
     */
    fun View.updateState(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    /**
     * 显示真正内容并取消对 handleBackPressed 的拦截
     */
    private fun revealContent() {
        // Undoes showLoadingCover: the window and root become opaque white, the navigation bar
        // follows the extra again, and the back key goes back to its normal handling.
        window.setBackgroundDrawableResource(android.R.color.white)
        binding.root.setBackgroundColor(Color.WHITE)
        rlNavigationBar.visibility = if (showNavigationBar) View.VISIBLE else View.GONE
        webView.visibility = View.VISIBLE
        // 取消拦截 handleBackPressed
        backPressedAction = null
    }

    /**
     * Makes the activity a see-through placeholder while the page loads in report mode: no window
     * background, no dimming, and every view hidden. Back presses finish the activity, which leads
     * onDestroy to report closed-before-result.
     */
    private fun showLoadingCover() {
        // On API 26 the window background is left as the separate theme chosen in initView sets
        // it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        window.setDimAmount(0f)
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        rlNavigationBar.visibility = View.GONE
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        webView.visibility = View.INVISIBLE
        // 拦截 handleBackPressed
        backPressedAction = { finish() }
    }

    /**
     * Order matters: theme, initial view state, WebView setup, click listeners, then the extras.
     * The extras must be read before showLoadingCover and loadUrl, because those steps and the
     * client callbacks use reportLoadResult, showNavigationBar and cacheMode.
     */
    override fun initView() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0 使用单独的主题
            LogUtils.info(tag, "Used Theme_ComboSDK_Android_O")
            setTheme(R.style.Theme_ComboSDK_Android_O)
        } else {
            setTheme(R.style.Theme_ComboSDK_Translucent)
        }
        progressBar.visibility = View.GONE
        ivGoBack.updateState(false)
        ivGoForward.updateState(false)

        // The clients, settings and JS object must be installed before the first loadUrl.
        initWebView()
        window.extendIntoNotchArea() // 处理刘海屏

        ivClose.setOnClickListener { finish() }
        ivRefresh.setOnClickListener { refreshPage() }
        ivGoBack.setOnClickListener { goBackPage() }
        ivGoForward.setOnClickListener { goForwardPage() }
        // Retry reloads the original URL; onPageStarted then clears hasLoadError, so a good second
        // attempt can still report success.
        retryButton.setOnClickListener {
            loadUrl()
            errorLayout.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        // 读取 Intent extras
        reportLoadResult = intent.getSafeBooleanExtra(REPORT_LOAD_RESULT, false)
        showNavigationBar = intent.getSafeBooleanExtra(SHOW_NAVIGATION_BAR, true)
        rlNavigationBar.visibility = if (showNavigationBar) View.VISIBLE else View.GONE

        val isTransparent = intent.getSafeBooleanExtra(IS_TRANSPARENT, false)
        // The transparency request is ignored on API 26, where the background is always white.
        if (isTransparent && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            webView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            webView.setBackgroundColor(Color.WHITE)
        }

        // WebView 缓存模式：默认 -1（LOAD_DEFAULT）
        cacheMode = intent.getSafeIntExtra(CACHE_MODE, WebSettings.LOAD_DEFAULT)

        // 根据是否强制加载决定初始背景透明度
        if (reportLoadResult) {
            // Applied before loadUrl so the WebView is already invisible when the first
            // onPageStarted arrives.
            showLoadingCover()
        }
        loadUrl()

        // Orientation is only requested off API 26. For example, "landscape" gives
        // SCREEN_ORIENTATION_LANDSCAPE, while a missing extra gives SCREEN_ORIENTATION_BEHIND,
        // which follows the activity beneath.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            val orientation = intent.getSafeStringExtra(ORIENTATION)
            val screenOrientation = when (orientation) {
                PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_BEHIND
            }
            requestedOrientation = screenOrientation
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        LogUtils.debug({ tag }, { "onActivityResult(...) called, requestCode = $requestCode , resultCode = $resultCode" })

        when (requestCode) {
            FILE_CHOOSER_RESULT_CODE -> {
                // For a cancelled pick, parseResult gives null, which tells the page that no file
                // was chosen. The callback is then cleared so it is answered only once.
                this.filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        data
                    )
                )
                this.filePathCallback = null
            }
        }

        // Every result, including the file chooser's, is also forwarded to LifeCycleManager.
        LifeCycleManager.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // 强制加载模式：Activity 即将销毁且加载结果未上报，视为关闭回调取消
        if (isFinishing && reportLoadResult && !loadResultReported) {
            loadResultReported = true
            loadResultListener?.onWebContentClosedBeforeResult()
        }
        // The WebView is destroyed before super.onDestroy, after the last listener callback.
        webView.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        LifeCycleManager.onResume(this)
    }


    /**
     * Bridges calls from the injected JS object back to the page and the activity; both actions
     * are launched on Dispatchers.Main because WebView and finish must run on the UI thread.
     */
    inner class JSCallback : JSInterfaceCallBack {

        override fun callBack(message: String) {
            LogUtils.info(tag, "jsCallBack message = $message")
            // 以 JS 字符串字面量传入，避免 message 中的引号破坏脚本
            val js = "window.handleComboCallback(${JSONObject.quote(message)})"
            CoroutineScope(Dispatchers.Main).launch {
                webView.evaluateJavascript(js, null)
            }
        }

        /**
         * Closing goes through finish, so onDestroy still sends closed-before-result if report
         * mode has no outcome yet.
         */
        override fun close() {
            LogUtils.info(tag, "JSCallback close")
            CoroutineScope(Dispatchers.Main).launch {
                finish()
            }
        }
    }

    /**
     * 强制加载模式的结果监听器
     */
    interface LoadResultListener {
        /** 页面加载成功 */
        fun onWebContentLoadSuccess()

        /** 页面加载失败 */
        fun onWebContentLoadError()

        /** 页面在加载结果出来之前被关闭 */
        fun onWebContentClosedBeforeResult()
    }
}
