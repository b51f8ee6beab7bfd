/*
 * Checks for, fetches and shows game announcements, with every result or failure reported through
 * Callback. Checks and fetches call ComboClient in new main-thread coroutines. Opening builds a
 * URL from the configured announcements address and the game id and distro stored by setup,
 * preloads it in a TransparentWebView, and starts AnnouncementsActivity only after the page
 * finishes without a main-frame error. For each profile key, a preferences file keeps the last
 * time (in seconds) and level; a successful fetch or open writes it, and a check reads it. If
 * setup has not run, game_id and distro are sent as empty strings.
 */
package com.privetec.sdk.combo.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.api.model.Announcement
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.model.AnnouncementsEvent
import com.privetec.sdk.combo.model.anns.AnnouncementsProfile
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
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.combo.utils.setupJavaScriptInterface
import com.privetec.sdk.combo.view.AnnouncementsActivity
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.LanguageLocalization
import com.privetec.sdk.core.utils.NetworkUtils
import com.privetec.sdk.core.utils.SharePreferenceUtils
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.UIUtils
import com.privetec.sdk.core.view.TransparentWebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <p>公告管理类，负责公告的各项管理业务。</P>
 */
@SuppressLint("StaticFieldLeak")
object AnnouncementsManager {

    private const val tag = "AnnouncementsManager"

    /**
     * Preferences file that holds one JSON AnnouncementsProfile record per profile key.
     */
    private const val ANNOUNCEMENTS_SHARED_FILE = "announcements_shared_file"

    /**
     * Key used when the caller passes a null or empty profile, so those calls share a single
     * record.
     */
    private const val ANNOUNCEMENTS_PROFILE = "ANNOUNCEMENTS_PROFILE"

    /***
     * 获取游戏公告地址
     */
    private val gameAnnouncementsUrl get() = GlobalParameters.getStringValue("game_announcements_url")

    /**
     * Webview
     */
    internal var webView: TransparentWebView? = null

    /**
     * Webview是否加载失败
     */
    internal var webViewLoadFailed = false

    /**
     * 初始化的gameId
     */
    private var gameId = ""

    /**
     * 初始化的distro
     */
    private var distro = ""

    /**
     * 获取共享保存的数据。
     */
    private fun getSharedData(profile: String?): AnnouncementsProfile {
        // The default is an empty string, so a profile never stored has no JSON to parse.
        val key = getSharedKey(profile)
        val json = SharePreferenceUtils.getString(key, "", ANNOUNCEMENTS_SHARED_FILE)
        var ret: AnnouncementsProfile? = null
        try {
            // Gson gives null for empty input, and parse errors are caught below, so both cases
            // end in the default AnnouncementsProfile() returned at the end.
            ret = Gson().fromJson(
                json, object : TypeToken<AnnouncementsProfile>() {}.type
            )
        } catch (e: JsonParseException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        LogUtils.info(tag, "getSharedData key = $key result = $ret")
        return ret ?: AnnouncementsProfile()
    }

    private fun getSharedKey(profile: String?): String {
        // For example, null or "" maps to ANNOUNCEMENTS_PROFILE and "vip" maps to "vip", so each
        // named profile tracks its own last time and level.
        return if (profile.isNullOrEmpty()) ANNOUNCEMENTS_PROFILE else profile
    }

    /***
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(activity: Activity) {
        // Every call creates a new WebView and replaces the shared reference; transparency is
        // turned on only above API 26.
        webView = TransparentWebView(activity).apply {
            this.setTransparent(Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
        }
        webView?.let { it.configureSettings() }
        webView?.let { it.configureCookies() }
        // This static call sets contents debugging for every WebView in the process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)
        webView?.let {
            // The page's close action is posted on the Bus as AnnouncementsEvent.Closed for
            // whoever shows the announcements.
            it.setupJavaScriptInterface(
                activity,
                closeAction = {
                    LogUtils.info(tag, "closeAction")
                    Bus.post(AnnouncementsEvent.Closed)
                },
            )
        }
    }

    /**
     * 加载公告页面
     */
    internal fun loadAnnouncements(
        activity: Activity,
        url: String,
        width: Int,
        height: Int,
        profile: String?,
        level: Int?,
    ) {
        LoadingDialogUtil.show(500)
        initWebView(activity)
        // The flag is shared across calls, so it is reset here; otherwise an earlier failure would
        // block this load.
        webViewLoadFailed = false
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.info(tag, "onPageFinished = $url ")
                // onPageFinished still fires after onReceivedError, so the flag stops a failed
                // page from opening the activity; this path is where the loading dialog is
                // dismissed.
                if (webViewLoadFailed) {
                    LoadingDialogUtil.dismiss()
                    LogUtils.info(tag, "webViewLoadFailed")
                    return
                }
                try {
                    // The activity gets the URL reported by the WebView, which may differ from the
                    // requested one after redirects, plus the width and height as ratio extras.
                    val intent = Intent(activity, AnnouncementsActivity::class.java).apply {
                        putExtra("url", url)
                        putExtra(
                            "widthRatio", width
                        )
                        putExtra(
                            "heightRatio", height
                        )
                    }
                    activity.startActivity(intent)
                    // The open is recorded only after startActivity succeeds, so a failed start
                    // does not advance the stored time and level.
                    putSharedData(profile, level)
                    // Swapping in a plain client stops later page finishes, such as in-page
                    // navigation, from starting the activity again.
                    webView?.webViewClient = object : WebViewClient() {}
                } catch (e: Exception) {
                    e.printStackTrace()
                    Callback.onOpenAnnouncementsFail(
                        InternalError(
                            e
                        )
                    )
                }
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                LogUtils.debug(
                    tag,
                    "isForMainFrame = ${request?.isForMainFrame} \n requestUrl = ${request?.url} \n error = ${error?.errorCode}  ${error?.description} "
                )
                // Sub-resource errors such as images or scripts are ignored; only a main-frame
                // error, or one with a null request, fails the open.
                if (request != null && !request.isForMainFrame) {
                    LogUtils.info(
                        tag, "SubFrame load error (ignorable): URL: ${request.url?.host}"
                    )
                    return
                }
                LogUtils.error(
                    tag, "onReceivedError = code ${error?.errorCode ?: -1} description ${
                        error?.description
                    }"
                )
                // The failure names the URL passed to loadAnnouncements, not the failing request
                // URL.
                Callback.onOpenAnnouncementsFail(InternalError(NetWorkError(url)))
                // Set after the callback so that the following onPageFinished dismisses the dialog
                // and skips the activity.
                webViewLoadFailed = true
            }
        }
        webView?.loadUrl(url)
    }

    /**
     * Stores the current time in whole seconds with the level, for example 1700000123456 ms
     * becomes 1700000123.
     */
    internal fun putSharedData(profile: String?, level: Int?) {
        val key = getSharedKey(profile)
        val sharedData = AnnouncementsProfile(
            (System.currentTimeMillis() / 1000).toInt(), level
        )
        SharePreferenceUtils.putObject(key, sharedData, ANNOUNCEMENTS_SHARED_FILE)
        LogUtils.info(
            tag, "putSharedData key = $key announcementsProfile = $sharedData"
        )
    }

    /**
     * 检查是否有新的公告
     */
    fun checkAnnouncements(activity: Activity, profile: String?, level: Int?) {
        LogUtils.info(tag, "checkAnnouncements profile = $profile level = $level")
        // comboId is null when no user is signed in and is passed to the server as is.
        val comboId = IdPManager.user?.comboId
        // Read on the caller's thread before launching, so the server compares against the last
        // stored time and level.
        val sharedData = getSharedData(profile)
        // Each call starts a new scope that is never cancelled; only InternalError is turned into
        // the fail callback.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ComboClient.checkAnnouncements(
                    sharedData.lastTime, sharedData.lastLevel, comboId, level
                )
                LogUtils.info(
                    tag,
                    "checkAnnouncements profile = $profile level = $level getSharedData = $sharedData"
                )
                LogUtils.info(tag, "checkAnnouncements success : $result")
                // Checking does not update the stored profile, so repeated checks keep comparing
                // against the last fetch or open.
                Callback.onCheckAnnouncements(result.newAnnouncementsAvailable)
            } catch (error: InternalError) {
                LogUtils.error(tag, "checkAnnouncements fail : $error")
                Callback.onCheckAnnouncementsFail(error)
            }
        }
    }

    /**
     * 获取最新的公告
     */
    fun getAnnouncements(profile: String?, level: Int?) {
        LogUtils.info(tag, "getAnnouncements profile = $profile level = $level")
        val comboId = IdPManager.user?.comboId
        // 获取公告信息
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val list = ComboClient.getAnnouncements(comboId, level)
                // Null fields become empty strings, and a null publishedAt becomes 0, so callers
                // always get non-null values.
                val announcements = list.map {
                    Announcement(
                        it.id ?: "",
                        it.title ?: "",
                        it.subtitle ?: "",
                        it.content ?: "",
                        it.format ?: "",
                        it.lang ?: "",
                        it.publishedAt ?: 0
                    )
                }
                // After a successful fetch the current time and level are stored, so a later check
                // only reports newer announcements.
                putSharedData(profile, level)
                LogUtils.info(tag, "getAnnouncements success : ${list.size} announcements")
                Callback.onGetAnnouncements(announcements)
            } catch (error: InternalError) {
                LogUtils.error(tag, "getAnnouncements fail : $error")
                Callback.onGetAnnouncementsFail(error)
            }
        }
    }

    /**
     * Null until the first openAnnouncements call reaches loadAnnouncements; afterwards it is the
     * most recently created WebView.
     */
    fun getWebView(): TransparentWebView? {
        return webView
    }

    /**
     * 显示公告
     */
    fun openAnnouncements(activity: Activity, profile: String?, level: Int?, width: Int?, height: Int?) {
        LogUtils.info(
            tag,
            "openAnnouncements profile = $profile level = $level width = $width height = $height"
        )
        // 判断当前网络是否正常
        if (!NetworkUtils.isConnected(activity)) {
            // The checks run in order: network, then URL, then double click. The first two show a
            // toast and report failure, while a double click returns without any callback.
            val error = Errors.create(NetWorkError())
            ToastUtils.show(error.errorMsg)
            Callback.onOpenAnnouncementsFail(error)
            return
        }
        // Only http or https addresses pass, so a missing or empty configured value fails here.
        if (!URLUtil.isNetworkUrl(gameAnnouncementsUrl)) {
            LogUtils.debug(tag, "openAnnouncements gameAnnouncementsUrl invalid : $gameAnnouncementsUrl")
            val error = InternalError(
                InvalidArgumentsError(
                    "gameAnnouncementsUrl",
                    gameAnnouncementsUrl,
                    InvalidArgumentsError.ErrorType.INVALID_ANNOUNCEMENTS_URL
                )
            )
            ToastUtils.showLong(error.errorMsg)
            Callback.onOpenAnnouncementsFail(error)
            return
        }
        // 如果是快速重复点击，直接返回，不再处理后续逻辑
        if (UIUtils.isQuickDoubleClick()) {
            LogUtils.info(tag, "openAnnouncements: Quick double click detected.")
            return
        }
        val comboId = IdPManager.user?.comboId
        // 拼接Url参数
        val urlBuilder = Uri.parse(gameAnnouncementsUrl).buildUpon()
        // Values are URL-encoded. For example, game id "g1", distro "d", language "en", no comboId
        // and level 5 give the query game_id=g1&distro=d&lang=en&level=5.
        urlBuilder.appendQueryParameter("game_id", gameId)
        urlBuilder.appendQueryParameter("distro", distro)
        urlBuilder.appendQueryParameter("lang", LanguageLocalization.getLanguageCode())
        if (!comboId.isNullOrEmpty()) {
            urlBuilder.appendQueryParameter("combo_id", comboId)
        }
        // A level of 0 is sent, while null or negative levels are left out.
        if (level != null && level >= 0) {
            urlBuilder.appendQueryParameter("level", level.toString())
        }
        // 获取final url
        val url = urlBuilder.build().toString()
        LogUtils.info(tag, "announcements final Url = $url")
        CoroutineScope(Dispatchers.Main).launch {
            // When width or height is null, 70 and 90 are used and passed to the activity as the
            // ratio extras.
            loadAnnouncements(activity, url, width ?: 70, height ?: 90, profile, level)
        }
    }

    /**
     * 初始化SDK
     */
    fun setup(activity: Activity, gameId: String, distro: String) {
        // Only stores the values used as URL parameters by openAnnouncements, so it must run
        // before opening announcements.
        this.gameId = gameId
        this.distro = distro
    }
}
