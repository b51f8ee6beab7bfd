/*
 * Redeems gift codes for the logged-in user, either directly through ComboClient when a code is
 * supplied or through a web redemption page when it is not. The public redeemGiftCode is the entry
 * point: it drops quick double clicks, checks connectivity and the identity token, then branches.
 * In the web path, createGiftCodeTicket checks the configured URL and fetches a ticket, and
 * openGiftCodeUrl preloads the page in a WebView; when the main frame finishes without error it
 * starts GiftCodeActivity with the final URL and size ratios. openGiftCodeUrl and its
 * WebViewClient share the webView and webViewLoadFailed fields, and every outcome reaches the
 * caller through Callback.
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
import com.privetec.sdk.api.model.options.RedeemGiftCodeOptions
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.RedeemGiftCodeEvent
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.configureCookies
import com.privetec.sdk.combo.utils.configureSettings
import com.privetec.sdk.combo.utils.setupJavaScriptInterface
import com.privetec.sdk.combo.view.GiftCodeActivity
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

/**
 * The object keeps a WebView in a singleton field, so this suppresses the lint warning about a
 * static View reference.
 */
@SuppressLint("StaticFieldLeak")
internal object GiftCodeManager {

    private const val tag: String = "GiftCodeManager#"

    private var gameId: String? = null
    private fun buildUrl(ticket: String, options: RedeemGiftCodeOptions): String {
        val builder = Uri.parse(getGiftCodeUrl()).buildUpon()
        builder.appendQueryParameter("ticket", ticket).appendQueryParameter(
            "lang",
            LanguageLocalization.getLanguageCode()
        )

        return builder.build().toString()
    }

    private fun createGiftCodeTicket(
        activity: Activity,
        options: RedeemGiftCodeOptions,
        token: String
    ) {

        // 检测礼包兑换URL
        if (!URLUtil.isNetworkUrl(getGiftCodeUrl())) {
            // Reached when the configured value is not an http or https URL; the failure is
            // reported synchronously and no coroutine starts.
            val e = InvalidArgumentsError(
                "game_gift_code_url",
                getGiftCodeUrl(),
                InvalidArgumentsError.ErrorType.INVALID_GIFT_CODE_URL
            )

            val ie = InternalError(e)

            Callback.onRedeemGiftCodeFail(ie)

            return
        }

        // Runs on the main dispatcher because openGiftCodeUrl creates and drives a WebView, which
        // must happen on the UI thread; only InternalError is turned into a failure callback.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val ticket =
                    ComboClient.createGiftCodeTicket(
                        token,
                        options.serverId,
                        options.roleId,
                        options.roleName
                    )
                openGiftCodeUrl(activity, ticket, options)
            } catch (e: InternalError) {
                LogUtils.error(tag, "redeemGiftCode fail = $e")
                Callback.onRedeemGiftCodeFail(e)
            }
        }
    }

    /**
     * Read from GlobalParameters on every call, so the URL check and buildUrl both see the current
     * value.
     */
    private fun getGiftCodeUrl(): String {
        return  GlobalParameters.getStringValue("game_gift_code_url")
    }

    /**
     * Set by onReceivedError for main-frame failures and read in onPageFinished; openGiftCodeUrl
     * resets it before each load.
     */
    private var webViewLoadFailed = false

    /**
     * Replaces webView with a new instance bound to this activity on every call; the page's
     * JavaScript close action posts the Closed bus event and then reports success.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(activity: Activity) {
        webView = WebView(activity)
        webView?.configureSettings()
        webView?.configureCookies()
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        WebView.setWebContentsDebuggingEnabled(false)
        // H5页面中加入js方法以关闭页面
        webView?.setupJavaScriptInterface(activity) {
            LogUtils.info(tag, "closeAction")
            Bus.post(RedeemGiftCodeEvent.Closed)
            Callback.onRedeemGiftCode()
        }
    }

    /**
     * Outside code can read the current WebView, but only initWebView assigns it.
     */
    @SuppressLint("StaticFieldLeak")
    var webView: WebView? = null
        private set

    /**
     * initWebView must run before the flag reset and client assignment, so the callbacks attach to
     * the freshly created instance.
     */
    fun openGiftCodeUrl(activity: Activity, ticket: String, options: RedeemGiftCodeOptions) {
        LoadingDialogUtil.show(500L)
        val buildUrl = buildUrl(ticket, options)

        LogUtils.info(tag, "loadPage options = $options \n  buildUrl = $buildUrl ")

        initWebView(activity)
        // Without this reset, a failure from an earlier attempt would stop GiftCodeActivity from
        // opening after a good load.
        webViewLoadFailed = false
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.info(tag, "onPageFinished  $url")
                // Dismissed whether or not the load failed, since onPageFinished is the single
                // point where loading ends.
                LoadingDialogUtil.dismiss()

                // 如果资源加载失败，跳过本次逻辑
                if (webViewLoadFailed) {
                    // onPageFinished can still fire after a main-frame error, so this keeps an
                    // error page out of GiftCodeActivity.
                    LogUtils.info(tag, "webViewLoadFailed")
                    return
                }
                // 创建Intent启动GiftCodeActivity，传递页面URL和尺寸比例
                val intent = Intent(activity, GiftCodeActivity::class.java)
                // Passes the URL that actually finished, which can differ from buildUrl after
                // redirects.
                intent.putExtra("url", url)
                // Missing sizes default to 100; for example, width null and height 80 give
                // widthRatio 100 and heightRatio 80.
                intent.putExtra("widthRatio", options.width ?: 100)
                intent.putExtra("heightRatio", options.height ?: 100)
                activity.startSafeActivity(intent)
                // Swapping in a plain client detaches these callbacks, so later navigation inside
                // the page neither relaunches the activity nor reports failures.
                webView?.webViewClient = object : WebViewClient() {}
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                LogUtils.debug(
                    tag,
                    "isForMainFrame = ${request?.isForMainFrame} \n" +
                            " requestUrl = ${request?.url} \n" +
                            " error = ${error?.errorCode}  ${error?.description} "
                )

                //检查这个错误是否是针对主框架的 (即当前正在加载的页面)
                if (request != null && !request.isForMainFrame) {
                    // iframe 的加载错误只做记录，避免显示错误页
                    LogUtils.info(tag, "SubFrame load error (ignorable): URL: ${request.url?.host}")
                    // A null request is treated like a main-frame error and falls through to the
                    // failure path.
                    return
                }

                LogUtils.error(
                    tag,
                    "onReceivedError = code ${error?.errorCode ?: -1} description ${error?.description.toString()}"
                )

                // The error carries the built page URL so the failure identifies which page did
                // not load.
                val netWorkError = NetWorkError(buildUrl)

                val internalError = InternalError(netWorkError)
                Callback.onRedeemGiftCodeFail(internalError)
                webViewLoadFailed = true
            }
        }

        // Loading is asynchronous; the result arrives only through the WebViewClient callbacks
        // above.
        webView?.loadUrl(buildUrl)
    }

    /**
     * 兑换码兑换礼包
     *
     * @param activity Activity
     * @param options 兑换码兑换选项
     */
    @SuppressLint("StaticFieldLeak")
    fun redeemGiftCode(activity: Activity, options: RedeemGiftCodeOptions) {

        LogUtils.info(tag, "redeemGiftCode options = $options")

        // A rejected double click returns with no callback at all.
        if (UIUtils.isQuickDoubleClick()) {
            LogUtils.info(tag, "redeemGiftCode: Quick double click detected.")
            return
        }

        // 检测网络连接
        if (!NetworkUtils.isConnected(activity)) {
            // Offline is reported twice: as a toast for the user and as a failure callback for the
            // caller.
            val e = Errors.create(NetWorkError())
            ToastUtils.show(e.errorMsg)
            Callback.onRedeemGiftCodeFail(e)
            return
        }

        // 是否登录
        val token = IdPManager.user?.identityToken

        // A missing or empty identity token fails with the localized login-required message.
        if (token.isNullOrEmpty()) {
            Callback.onRedeemGiftCodeFail(InternalError(R.string.combo_login_required_error.getStringById()))
            return
        }

        val giftCode = options.giftCode
        // An absent or empty gift code selects the web page flow; otherwise the code is redeemed
        // directly.
        if (giftCode.isNullOrEmpty()) {
            createGiftCodeTicket(activity, options, token)
        } else {
            redeemGiftCode(
                token,
                giftCode,
                options.serverId,
                options.roleId,
                options.roleName
            )
        }

    }

    /**
     * Only stores the game id; the activity argument is not used here.
     */
    fun setup(activity: Activity, gameId: String) {
        this.gameId = gameId
    }


    /**
     * Direct redemption: success is reported through Callback.onRedeemGiftCode with no payload,
     * and an InternalError from ComboClient becomes a failure callback.
     */
    private fun redeemGiftCode(
        identityToken: String,
        giftCode: String,
        serverId: Int,
        roleId: String, roleName: String?
    ) {
        LogUtils.info(
            tag,
            "redeemGiftCode request giftCode = $giftCode serverId = $serverId roleId = $roleId roleName = $roleName"
        )
        CoroutineScope(Dispatchers.Main).launch {
            try {
                ComboClient.redeemGiftCode(identityToken, giftCode, serverId, roleId, roleName)
                Callback.onRedeemGiftCode()
            } catch (e: InternalError) {
                LogUtils.error(tag, "redeemGiftCode fail = $e")
                Callback.onRedeemGiftCodeFail(e)
            }
        }
    }
}
