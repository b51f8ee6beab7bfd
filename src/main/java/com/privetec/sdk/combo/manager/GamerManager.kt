/*
 * Opens a game activity short link: it fetches the link's config, checks the game, login token and
 * required game data, and calls a goto endpoint to get the final web URL. It then opens that URL
 * in a web view, an external browser or an external app. When opening fails and the config names
 * an alternativeLink, the same steps run again for that link, up to a depth limit. All chain state
 * lives in the object's fields from openShortLink until finishSuccess or finishFailure clears it,
 * so only one chain is tracked at a time. Web view results come back asynchronously through the
 * LoadResultListener callbacks, which are matched against the pending fields.
 */
package com.privetec.sdk.combo.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.privetec.sdk.R
import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.gamer.LinkType
import com.privetec.sdk.combo.model.gamer.OpenWith
import com.privetec.sdk.combo.model.gamer.ShortLinkConfig
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.openExternalLink
import com.privetec.sdk.combo.utils.startWebContentActivity
import com.privetec.sdk.combo.view.WebContentActivity
import com.privetec.sdk.core.utils.AppUtils
import com.privetec.sdk.core.utils.LanguageLocalization
import com.privetec.sdk.core.utils.UIUtils
import com.privetec.sdk.core.utils.getStringById
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 游戏内玩家活动 Manager，处理活动短链的打开逻辑。
 *
 * 设计约束：
 * 1. 替代链接链是一次性的，单次 openShortLink 调用期间维护 context、游戏信息等状态；
 * 2. 链尾异常由业务方通过 [openShortLink] 的 onError 回调接收 [InternalError]，成功时回调为 null；
 * 3. SDK 不会替业务方弹任何 Toast，只 log 错误。
 */
@SuppressLint("StaticFieldLeak")
object GamerManager : WebContentActivity.LoadResultListener {

    const val TAG = "GamerManager"

    // 替代链最大展开深度（含主链接，主链接深度 0）
    private const val MAX_CHAIN_DEPTH = 3

    /**
     * Set in openShortLink and nulled in clearChain; gotoLink, openWebviewWithFallback and
     * startActivityForUrl stop early when it is null, so work still in flight after the chain ends
     * does nothing.
     */
    private var chainContext: Context? = null
    /**
     * Read and then nulled by finishSuccess or finishFailure before it is invoked, so a second
     * terminal call in the same chain finds null and reports nothing.
     */
    private var chainOnError: ((InternalError?) -> Unit)? = null
    private var chainGameData: Map<String, String> = emptyMap()
    /**
     * Every short link that runs is added here; handleOpenFailure refuses an alternative already
     * in the set, so a loop such as A to B to A stops at the second A.
     */
    private var chainVisited: MutableSet<String> = mutableSetOf()
    /**
     * Counts alternative hops, with the main link at 0; it is compared against MAX_CHAIN_DEPTH
     * before each new hop.
     */
    private var chainDepth: Int = 0

    // 链首错误，仅记录不回调，终止时优先使用
    private var originError: InternalError? = null

    // 用于 Webview 加载的临时结果对齐
    private var pendingWebviewLink: String? = null
    /**
     * A non-null value means a listened web view result is awaited; the listener callbacks ignore
     * events while it is null.
     */
    private var pendingWebviewConfig: ShortLinkConfig? = null
    private var pendingWebviewIsOrigin: Boolean = false

    // 短链 API 域名
    private val gamerApiEndpoint: String =
        GlobalParameters.getStringValue("game_gamer_api_endpoint")

    /**
     * 打开游戏内玩家活动短链，完成后回调 onError。
     *
     * @param activity 业务方 Activity
     * @param shortLink 短链标识（路径段）
     * @param gameData 游戏透传数据，校验 + 透传给 goto 接口
     * @param onError 成功时调用 onError(null)，失败时调用 onError(InternalError)
     */
    fun openShortLink(
        activity: Context,
        shortLink: String,
        gameData: Map<String, String>,
        onError: (InternalError?) -> Unit
    ) {
        // gamerApiEndpoint is read once when the object is first initialised, so every call fails
        // here until that parameter holds a network URL.
        if (!URLUtil.isNetworkUrl(gamerApiEndpoint)) {
            LogUtils.error(TAG, "game_gamer_api_endpoint is not NetworkUrl")
            onError(
                Errors.create(
                    InvalidArgumentsError(
                        "game_gamer_api_endpoint"
                    )
                )
            )
            return
        }

        // Rejected before any state is touched, with an empty string as the reported value.
        if (shortLink.isEmpty()) {
            onError(
                Errors.create(
                    InvalidArgumentsError(
                        "shortLink",
                        "",
                        InvalidArgumentsError.ErrorType.INVALID_SHORT_LINK
                    )
                )
            )
            return
        }

        // A tap within the quick double click window returns without calling onError, so the
        // caller gets no callback for it.
        if (UIUtils.isQuickDoubleClick()) {
            LogUtils.info(TAG, "openShortLink: Quick double click detected.")
            return
        }

        // Resets all chain state, replacing any earlier chain's context and callback, so only this
        // onError can be reached from here on.
        chainContext = activity
        chainOnError = onError
        chainGameData = gameData
        chainVisited = mutableSetOf()
        chainDepth = 0
        originError = null
        clearPendingWebview()

        // Every terminal path goes through clearChain, which dismisses this dialog.
        LoadingDialogUtil.show(500)
        runShortLink(shortLink, isOrigin = true)
    }

    // region 内部链式执行

    private fun runShortLink(shortLink: String, isOrigin: Boolean) {
        // Added before the fetch so that a later alternative pointing back to this link is caught
        // by the visited check.
        chainVisited.add(shortLink)
        // A new scope on the Main dispatcher is created for each run, so the validation, opening
        // and callbacks that follow all run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val config = ComboClient.getGamerLinkConfig(
                    gamerApiEndpoint,
                    GAMER_API_VERSION,
                    shortLink
                )

                // A config that belongs to another game is reported as an invalid short link
                // through failBeforeOpen, so no alternative is tried.
                if (config.gameId != Combo.gameId) {
                    val err = Errors.create(
                        InvalidArgumentsError(
                            "shortLink",
                            shortLink,
                            InvalidArgumentsError.ErrorType.INVALID_SHORT_LINK
                        )
                    )
                    failBeforeOpen(err, isOrigin)
                    return@launch
                }

                gotoLink(shortLink, config, isOrigin)
            } catch (error: InternalError) {
                LogUtils.error({ TAG }) { "getShortLinkConfig = $error" }
                failBeforeOpen(error, isOrigin)
            }
        }
    }

    private fun gotoLink(shortLink: String, config: ShortLinkConfig, isOrigin: Boolean) {
        // Returns silently when the chain has already been cleared, so the callback is not invoked
        // again.
        val context = chainContext ?: return
        val gameData: Map<String, String> = chainGameData
        val identityToken = IdPManager.user?.identityToken
        val requiredGameDataFields = config.requiredGameData
        val linkType = config.linkType
        val idTokenNotRequired = config.idTokenNotRequired

        // The login check is skipped only when the config sets idTokenNotRequired; otherwise an
        // empty token ends the chain before opening.
        if (!idTokenNotRequired && identityToken.isNullOrEmpty()) {
            failBeforeOpen(
                InternalError(getStringById(R.string.combo_login_required_error)),
                isOrigin
            )
            return
        }

        // Only key presence is checked. For example, required ["uid", "server"] with gameData
        // {uid=1} gives "Missing fields: server".
        val missingFields = requiredGameDataFields.filter { it !in gameData }
        if (missingFields.isNotEmpty()) {
            val detail = "Missing fields: ${missingFields.joinToString(", ")}"
            val err = Errors.create(
                InvalidArgumentsError(
                    "gameData",
                    detail,
                    InvalidArgumentsError.ErrorType.INVALID_GAME_DATA
                )
            )
            failBeforeOpen(err, isOrigin)
            return
        }

        // Unlike the checks above, a missing WeChat app goes through handleOpenFailure, so an
        // alternative link can still be tried.
        if (linkType == LinkType.WEIXIN && !AppUtils.isWeiXinInstalled(context)) {
            handleOpenFailure(
                shortLink, config, isOrigin,
                InternalError(getStringById(R.string.combo_weixin_not_installed_error))
            )
            return
        }

        // The path becomes endpoint/v1/goto/<shortLink>, followed by the optional id_token, the
        // game data and lang query parameters.
        val uriBuilder = Uri.parse(gamerApiEndpoint)
            .buildUpon()
            .appendPath(GAMER_API_VERSION)
            .appendPath("goto")
            .appendPath(shortLink)
        if (!idTokenNotRequired && !identityToken.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("id_token", identityToken)
        }
        // Each game data key gets a "game." prefix, so uid=1 becomes game.uid=1.
        gameData.forEach { (key, value) ->
            uriBuilder.appendQueryParameter("game.$key", value)
        }
        uriBuilder.appendQueryParameter("lang", LanguageLocalization.getLanguageCode())

        val gotoLinkUrl = uriBuilder.build().toString()
        // 日志中隐去身份令牌
        val loggedUrl = if (identityToken.isNullOrEmpty()) gotoLinkUrl else gotoLinkUrl.replace(identityToken, "***")
        LogUtils.info({ TAG }) { "gotoLinkUrl = $loggedUrl" }

        // A second network call resolves the goto URL into the web URL to open.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val gotoLink = ComboClient.gotoLink(gotoLinkUrl)
                LogUtils.info(TAG, "gotoLink = $gotoLink")
                val url = gotoLink.webUrl

                // Branch order matters: EXTERNAL_APP wins regardless of alternatives. A main link
                // with no alternative is opened without listening, and every other case uses the
                // helpers that can fall back.
                when {
                    linkType == LinkType.EXTERNAL_APP -> {
                        openExternalApp(shortLink, url, config, isOrigin)
                    }

                    // Only the main link with no alternative takes this path; an alternative link
                    // always goes through the fallback helpers, even when it has no alternative of
                    // its own.
                    config.alternativeLink.isNullOrEmpty() && isOrigin -> {
                        if (config.openWith == OpenWith.Webview) {
                            // 简单 Webview：直接打开，不监听
                            context.startWebContentActivity(
                                url = url,
                                showNavigationBar = config.isShowNavigationBar,
                                orientation = config.orientation,
                                isTransparent = config.transparentBackground
                            )
                        } else {
                            // Success is reported right after this call, without checking whether
                            // the link opened.
                            context.openExternalLink(url)
                        }
                        finishSuccess()
                    }

                    config.openWith == OpenWith.Webview -> {
                        openWebviewWithFallback(shortLink, url, config, isOrigin)
                    }

                    else -> {
                        openExternalLinkWithFallback(shortLink, url, config, isOrigin)
                    }
                }
            } catch (error: InternalError) {
                LogUtils.error({ TAG }) { "gotoLink = $error" }
                failBeforeOpen(error, isOrigin)
            }
        }
    }
    // endregion

    // region 打开辅助

    private fun openExternalApp(shortLink: String, url: String, config: ShortLinkConfig, isOrigin: Boolean) {
        // A blank URL is treated as an invalid short link; a failed launch reports externalAppName
        // in the not-installed message.
        LogUtils.info({ TAG }) { "openExternalApp url = $url" }
        if (url.isBlank()) {
            handleOpenFailure(
                shortLink, config, isOrigin,
                InternalError(getStringById(R.string.combo_short_link_invalid_error))
            )
            return
        }
        if (startActivityForUrl(url)) {
            finishSuccess()
        } else {
            // A null app name is formatted into the message as an empty string.
            val appName = config.externalAppName ?: ""
            handleOpenFailure(
                shortLink, config, isOrigin,
                InternalError(getStringById(R.string.combo_external_app_not_installed_error, appName))
            )
        }
    }

    /**
     * Success ends the chain at once. On failure the message depends on the URL: one starting with
     * "weixin", in any case, gets the WeChat-not-installed text, and anything else gets the
     * invalid-link text.
     */
    private fun openExternalLinkWithFallback(
        shortLink: String,
        url: String,
        config: ShortLinkConfig,
        isOrigin: Boolean
    ) {
        if (startActivityForUrl(url)) {
            finishSuccess()
            return
        }
        val errMessage = when {
            url.startsWith("weixin", ignoreCase = true) ->
                getStringById(R.string.combo_weixin_not_installed_error)
            else -> getStringById(R.string.combo_short_link_invalid_error)
        }
        handleOpenFailure(shortLink, config, isOrigin, InternalError(errMessage))
    }

    /**
     * Nothing is decided here; the outcome arrives later through onWebContentLoadSuccess,
     * onWebContentLoadError or onWebContentClosedBeforeResult.
     */
    private fun openWebviewWithFallback(
        shortLink: String,
        url: String,
        config: ShortLinkConfig,
        isOrigin: Boolean
    ) {
        val context = chainContext ?: return
        if (url.isBlank()) {
            handleOpenFailure(
                shortLink, config, isOrigin,
                InternalError(getStringById(R.string.combo_short_link_invalid_error))
            )
            return
        }
        // Stored before the activity starts so the later callback knows which link, config and
        // origin flag it belongs to.
        pendingWebviewLink = shortLink
        pendingWebviewConfig = config
        pendingWebviewIsOrigin = isOrigin

        // Registered only for listened web views and removed in clearChain.
        WebContentActivity.loadResultListener = this
        context.startWebContentActivity(
            url = url,
            showNavigationBar = config.isShowNavigationBar,
            orientation = config.orientation,
            isTransparent = config.transparentBackground,
            reportLoadResult = true
        )
    }
    // endregion

    // region 失败兜底链

    /**
     * 进入"打开前"失败分支（配置拉取失败 / 校验失败等）。
     * 不再尝试 alternativeLink，直接结束链条并按链首优先原则回调错误。
     */
    private fun failBeforeOpen(error: InternalError, isOrigin: Boolean) {
        // A failure on an alternative ends the chain through terminateChain, which reports the
        // main link's recorded error when one exists, since reaching an alternative went through
        // handleOpenFailure on the main link.
        if (isOrigin) {
            // 链首失败：直接结束，回调当前错误
            finishFailure(error)
        } else {
            // 替代链失败：终止链条，优先回调链首原始错误
            LogUtils.warn(TAG, "Alternative link failed before open, terminate chain: ${error.message}")
            terminateChain(error)
        }
    }

    /**
     * 处理"打开或展开"失败；有 alternativeLink 且未达最大深度则继续展开，
     * 否则终止链条并回调。
     */
    private fun handleOpenFailure(
        shortLink: String,
        config: ShortLinkConfig,
        isOrigin: Boolean,
        error: InternalError
    ) {
        LogUtils.warn(
            TAG,
            "Short link open failed, link=$shortLink, isOrigin=$isOrigin, error=${error.message}"
        )
        // Only the first failure of the main link is kept, and it takes priority over any later
        // alternative error.
        if (isOrigin && originError == null) {
            originError = error
        }

        val alt = config.alternativeLink
        if (alt.isNullOrEmpty()) {
            terminateChain(error)
            return
        }
        // Alternatives that were already run end the chain instead of being fetched again.
        if (alt in chainVisited) {
            LogUtils.warn(TAG, "Alternative link already visited, terminate chain to avoid cycle: $alt")
            terminateChain(error)
            return
        }
        // 即将展开 chainDepth+1 跳（0 为主链接），需要小于最大深度
        if (chainDepth + 1 >= MAX_CHAIN_DEPTH) {
            LogUtils.warn(TAG, "Alternative link chain reaches max depth, truncate")
            terminateChain(error)
            return
        }
        // Worked limit: main link A fails at depth 0 and 0+1<3, so B runs at depth 1; B fails and
        // 1+1<3, so C runs at depth 2; C fails and 2+1>=3, so the chain ends. At most three links
        // are tried.
        chainDepth++
        LogUtils.info(TAG, "Fallback to alternative link: $alt, depth=$chainDepth")
        runShortLink(alt, isOrigin = false)
    }

    /**
     * 启动 Activity 打开任意 URL（外部应用 scheme、外部浏览器 https 均可）。
     * 返回 true 表示启动成功。
     */
    private fun startActivityForUrl(url: String): Boolean {
        // Returns false when the chain was cleared or the URL is blank, which the callers treat as
        // an open failure.
        val context = chainContext ?: return false
        if (url.isBlank()) return false
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK on Android.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // Any launch exception, such as no app handling the scheme, becomes false.
            LogUtils.error({ TAG }) { "startActivityForUrl failed: ${e.message}" }
            false
        }
    }

    private fun terminateChain(error: InternalError) {
        // 优先使用链首错误
        val finalError = originError ?: error
        finishFailure(finalError)
    }

    // endregion

    // region 链终态

    private fun finishSuccess() {
        // The callback is captured before clearChain nulls it and is invoked after cleanup, so the
        // caller can start a new openShortLink from inside it without that chain's state being
        // wiped.
        val cb = chainOnError
        clearChain()
        cb?.invoke(null)
    }

    private fun finishFailure(error: InternalError) {
        val cb = chainOnError
        clearChain()
        cb?.invoke(error)
    }

    private fun clearChain() {
        // Runs on every success and failure path, so the loading dialog shown in openShortLink
        // always closes.
        LoadingDialogUtil.dismiss()
        chainContext = null
        chainOnError = null
        chainGameData = emptyMap()
        chainVisited = mutableSetOf()
        chainDepth = 0
        originError = null
        clearPendingWebview()
        // Unregistering stops later web view events from reaching a finished chain.
        WebContentActivity.loadResultListener = null
    }

    private fun clearPendingWebview() {
        pendingWebviewLink = null
        pendingWebviewConfig = null
        pendingWebviewIsOrigin = false
    }

    // endregion

    // region LoadResultListener 回调

    override fun onWebContentLoadSuccess() {
        // Webview 加载成功，链条以成功结束
        if (pendingWebviewConfig == null) return
        // A null config means no listened web view is pending, so stray or repeated events are
        // ignored.
        LogUtils.info(TAG, "onWebContentLoadSuccess")
        clearPendingWebview()
        finishSuccess()
    }

    override fun onWebContentLoadError() {
        // Webview 加载失败 → 沿链继续展开
        val shortLink = pendingWebviewLink ?: ""
        val config = pendingWebviewConfig ?: return
        val originFlag = pendingWebviewIsOrigin
        LogUtils.warn(TAG, "onWebContentLoadError")
        // Cleared before handleOpenFailure, because that call may start the next link, which sets
        // new pending values.
        clearPendingWebview()
        handleOpenFailure(
            shortLink, config, originFlag,
            InternalError(getStringById(R.string.combo_short_link_open_error))
        )
    }

    override fun onWebContentClosedBeforeResult() {
        // Webview 在加载结果回传前被关闭，视为失败，按链首优先原则回调
        if (pendingWebviewConfig == null) return
        // Closing the web view skips any remaining alternatives and ends the chain at once.
        LogUtils.warn(TAG, "onWebContentClosedBeforeResult")
        clearPendingWebview()
        // The main link's recorded error is preferred; otherwise the generic open error is
        // reported.
        val finalError = originError
            ?: InternalError(getStringById(R.string.combo_short_link_open_error))
        finishFailure(finalError)
    }

    // endregion

    private const val GAMER_API_VERSION = "v1"
}
