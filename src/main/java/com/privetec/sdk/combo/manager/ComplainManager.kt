/*
 * Opens a complaint page in a WebView for the current game. complain rejects the request when
 * there is no network, when the configured URL is not a network URL, on a quick double tap or when
 * no identity token exists; otherwise it requests a ticket on a main-thread coroutine and passes
 * it to loadComplainPage. That method builds the page URL, creates a new WebView in the shared
 * webView field and loads it off-screen; ComplainActivity is started only if the main frame
 * finishes without an error. setup must run first, because buildComplainUrl reads the lateinit
 * gameId and would otherwise throw.
 */
package com.privetec.sdk.combo.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.privetec.sdk.R
import com.privetec.sdk.api.model.options.ComplainOptions
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.ComplainEvent
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.configureCookies
import com.privetec.sdk.combo.utils.configureSettings
import com.privetec.sdk.combo.utils.setupJavaScriptInterface
import com.privetec.sdk.combo.view.ComplainActivity
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.LanguageLocalization
import com.privetec.sdk.core.utils.NetworkUtils
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.UIUtils
import com.privetec.sdk.core.utils.getStringById
import com.privetec.sdk.core.utils.startSafeActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object ComplainManager {
    private const val tag = "ComplainManager#"

    private lateinit var gameId: String
    /**
     * Built from the Activity passed to loadComplainPage and still held by this singleton after
     * that call returns; only code in the module can replace it.
     */
    var webView: WebView? = null
        internal set
    /**
     * Set to true by a main-frame error and read in onPageFinished to skip starting the activity;
     * loadComplainPage resets it for each new WebView.
     */
    internal var webViewLoadFailed: Boolean = false

    private fun buildComplainUrl(ticket: String, options: ComplainOptions): String {
        // Parameters are appended after any query already in the configured base URL, in this
        // fixed order, with lang taken from the current localization.
        return Uri.parse(getComplainUrl()).buildUpon()
            .appendQueryParameter("game_id", gameId)
            .appendQueryParameter("ticket", ticket)
            .appendQueryParameter("target_type", options.targetType)
            .appendQueryParameter("target_id", options.targetId)
            .appendQueryParameter("target_name", options.targetName)
            .appendQueryParameter("lang",LanguageLocalization.getLanguageCode())
            .apply {
                // category is added only when it is non-null and non-empty, so a blank category
                // leaves no empty parameter in the URL.
                if (!options.category.isNullOrEmpty()) {
                    this.appendQueryParameter("category", options.category)
                }
            }
            .build()
            .toString()
    }

    private fun getComplainUrl(): String {
        // The value is read again on every call; complain checks it with URLUtil.isNetworkUrl
        // before any page is built from it.
        return GlobalParameters.getStringValue("game_complain_url")
    }

    private fun initWebView(activity: Activity) {
        // A new WebView is assigned on every call; the previous one is not destroyed here.
        webView = WebView(activity)
        webView!!.configureSettings()
        webView!!.configureCookies()
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // This static call turns off content debugging for every WebView in the process, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(false)
        // 添加JavaScript接口
        webView?.setupJavaScriptInterface(activity) {
            LogUtils.info(tag, "closeAction")
            // 发布投诉关闭事件
            Bus.post(ComplainEvent.Closed)
            // 回调投诉关闭
            Callback.onComplain()
        }
    }

    internal fun loadComplainPage(activity: Activity, ticket: String, options: ComplainOptions) {
        LoadingDialogUtil.show(500)
        val url = buildComplainUrl(ticket, options)
        LogUtils.info(
            tag,
            "loadComplainPage options = $options \n  buildComplainUrl = $url ")
        // Each call replaces the previous WebView held in webView; one whose page failed was never
        // shown, so it is destroyed first.
        if (webViewLoadFailed) webView?.destroy()
        initWebView(activity)
        webViewLoadFailed = false
        webView?.webViewClient = object : WebViewClient() {
            // WebView also calls this after a main-frame error, so the flag decides whether the
            // page is shown. The url here is the finished page's URL, which can differ from the
            // built one after a redirect.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.info(tag, "onPageFinished  $url")
                LoadingDialogUtil.dismiss()
                if (webViewLoadFailed) {
                    LogUtils.info(tag, "webViewLoadFailed")
                } else {
                    val intent = Intent(activity, ComplainActivity::class.java).apply {
                        putExtra("url", url)
                        // A width or height that is not set defaults to 100 for the activity.
                        putExtra("widthRatio", options.width ?: 100)
                        putExtra("heightRatio", options.height ?: 100)
                    }
                    activity.startSafeActivity(intent)
                    // A blank client replaces this one so that later navigations in the same
                    // WebView do not start the activity again.
                    webView?.webViewClient = object : WebViewClient() {}
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                e: WebResourceError?
            ) {
                super.onReceivedError(view, request, e)
                LogUtils.debug(
                    tag, "isForMainFrame = " +
                            "${request?.isForMainFrame} \n " +
                            "requestUrl = ${request?.url} \n" +
                            " error = ${e?.errorCode}  ${e?.description} ")
                // A null request is handled like a main-frame failure. Errors from subresources
                // are only logged.
                if (request != null && !request.isForMainFrame) {
                    // 对于子框架加载失败，通常可以忽略
                    LogUtils.info(tag, "SubFrame load error (ignorable): URL: ${request.url?.host}")
                    return
                } else {
                    LogUtils.error(
                        tag,
                        "onReceivedError = code ${e?.errorCode ?: -1} description ${e?.description}"
                    )
                    ToastUtils.showLong(R.string.combo_complain_open_error)
                    // The error carries the URL that was built, not the failing request URL.
                    val error = NetWorkError(url)
                    val err = InternalError(error)
                    Callback.onComplainFail(err)
                    webViewLoadFailed = true
                }
            }
        }
        // Loading runs asynchronously; the outcome arrives only through the client callbacks
        // above.
        webView?.loadUrl(url)
    }

    fun complain(activity: Activity, options: ComplainOptions) {
        LogUtils.info(tag, "complain options = $options")
        // Each early exit below reports through Callback.onComplainFail, except the double-tap
        // case.
        if (!NetworkUtils.isConnected(activity)) {
            val error = NetWorkError()
            val err = Errors.create(error)
            ToastUtils.show(err.errorMsg)
            Callback.onComplainFail(err)
            return
        }
        var urlStr = getComplainUrl()
        // This rejects an empty or non-HTTP(S) configured URL before a ticket is requested.
        if (!URLUtil.isNetworkUrl(urlStr)) {
            val errorMsg = getStringById(R.string.combo_complain_url_error)  //做下链接判空处理
            ToastUtils.showLong(errorMsg)
            val err = InternalError(errorMsg)
            Callback.onComplainFail(err)
            return
        }
        // 防止快速双击
        if (UIUtils.isQuickDoubleClick()) {
            LogUtils.info(tag, "complain: Quick double click detected.")
            // A repeated tap returns silently, without a failure callback.
            return
        }
        val user: User? = IdPManager.user
        val identityToken = user?.identityToken
        // A missing or empty token means no logged-in user, so no ticket is requested.
        if (identityToken == null || identityToken.isEmpty()) {
            Callback.onComplainFail(InternalError(getStringById(R.string.combo_login_required_error)))
            return
        }
        // Running on the main dispatcher lets loadComplainPage create and load the WebView on the
        // UI thread. Only InternalError is caught here.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val ticket = ComboClient.createComplainTicket(
                    identityToken,
                    options.targetType,
                    options.targetId,
                    options.targetName,
                    options.serverId,
                    options.roleId,
                    options.roleName,
                    options.context
                )
                loadComplainPage(activity, ticket, options)
            } catch (e: InternalError) {
                LogUtils.error(tag, "createComplainTicket fail = $e")
                Callback.onComplainFail(e)
            }
        }
    }

    fun setup(activity: Activity, gameId: String) {
        // This only stores gameId; calling it again replaces the value for later URLs.
        this.gameId = gameId
    }

}
