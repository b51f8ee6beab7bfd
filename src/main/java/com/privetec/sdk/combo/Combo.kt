/*
 * Serves as the SDK's single public entry point. Each public call either goes straight to a
 * manager object or passes through processAction: that runs it at once after a successful
 * initialization, fails it with the stored error after a configuration failure, and otherwise
 * queues it while parameters are fetched. setup checks SetupOptions and starts that fetch;
 * handleSetupFailure records the outcome and drains the queues. Listeners sit in single slots on
 * Callback. The lifecycle overrides pass host events to LifeCycleManager and other managers.
 */
package com.privetec.sdk.combo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.R
import com.privetec.sdk.api.model.options.ComplainOptions
import com.privetec.sdk.api.model.options.LanguagePreference
import com.privetec.sdk.api.model.options.RedeemGiftCodeOptions
import com.privetec.sdk.combo.interfaces.ILifeCycle
import com.privetec.sdk.combo.interfaces.StoreParameters
import com.privetec.sdk.combo.manager.AdsManager
import com.privetec.sdk.combo.manager.AnalyticsManager
import com.privetec.sdk.combo.manager.AnnouncementsManager
import com.privetec.sdk.combo.manager.ComplainManager
import com.privetec.sdk.combo.manager.ErrorTrackingManager
import com.privetec.sdk.combo.manager.GiftCodeManager
import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.manager.LanguageManager
import com.privetec.sdk.combo.manager.LifeCycleManager
import com.privetec.sdk.combo.manager.LocalServerManager
import com.privetec.sdk.combo.manager.MediaManager
import com.privetec.sdk.combo.manager.PushManager
import com.privetec.sdk.combo.manager.ShareManager
import com.privetec.sdk.combo.manager.StoreManager
import com.privetec.sdk.combo.model.Feature
import com.privetec.sdk.combo.model.GameUrl
import com.privetec.sdk.combo.model.RoleInfo
import com.privetec.sdk.combo.model.SetupFailMessage
import com.privetec.sdk.combo.model.SetupOptions
import com.privetec.sdk.combo.model.SetupSuccessMessage
import com.privetec.sdk.combo.model.UpdateGameOptions
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InitializedError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.share.ShareOptions
import com.privetec.sdk.combo.model.share.ShareTarget
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.ErrorCallbackQueue
import com.privetec.sdk.combo.utils.Eula
import com.privetec.sdk.combo.utils.GameOrientationUtil
import com.privetec.sdk.combo.utils.GameUrlHelper
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.MethodQueue
import com.privetec.sdk.combo.utils.ModuleLoader
import com.privetec.sdk.combo.utils.Variant
import com.privetec.sdk.combo.utils.convertThinkingDataDistinctId
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.ApplicationContextProvider
import com.privetec.sdk.core.utils.DeviceUtils
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.UIUtils
import com.privetec.sdk.core.utils.getStringById
import com.privetec.sdk.core.utils.startSafeActivity
import com.privetec.sdk.httpdns.HttpDns
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 入口类，用于处理初始化、登录、支付等操作
 */
object Combo : ILifeCycle {
    /**
     * Log tag string; quit passes it to LogUtils.warn when a rapid repeated call is dropped.
     */
    const val tag = "Combo#"

    /**
     * 表示 Combo 初始化状态的枚举类
     *
     * @property NOT_CALLED 未调用初始化
     * @property INITIALIZING 正在初始化
     * @property INIT_SUCCESS 初始化成功
     * @property CONFIG_FAILURE 配置失败
     * @property NETWORK_FAILURE 网络失败（如无法获取环境参数）
     */
    internal enum class InitStatus {
        /**
         * initStatus moves from NOT_CALLED to INITIALIZING in setup or getParametersAction, then
         * to an end state. processAction queues calls in NOT_CALLED, INITIALIZING and
         * NETWORK_FAILURE alike, so INIT_SUCCESS and CONFIG_FAILURE are the only states in which a
         * call is not queued.
         */
        NOT_CALLED,
        INITIALIZING,
        INIT_SUCCESS,
        /**
         * Entered through handleSetupFailure for an empty required option or a stored setupError;
         * calls made afterward fail at once with initFailureError, and processAction never
         * restarts the fetch from this state.
         */
        CONFIG_FAILURE,
        /**
         * Unlike CONFIG_FAILURE, this state lets a later queued call restart the parameter fetch,
         * so it acts as a retry point.
         */
        NETWORK_FAILURE
    }

    /**
     * 当前游戏实例使用的游戏 ID
     */
    var gameId = ""
        /**
         * Assigned only in setup after every option check passes; until then it stays empty, and
         * it is what IdPManager and StoreManager receive in setupManagers.
         */
        private set

    /**
     * 获取当前版本号
     */
    val version: String
        get() = SDK_VERSION

    /**
     * 当前使用的分发渠道标识
     */
    var distro = ""
        /**
         * setup passes it to ComboClient.init and loadModules hands it to ModuleLoader, so it must
         * already hold its value before either of them runs.
         */
        internal set

    /**
     * 初始化状态
     */
    internal var initStatus = InitStatus.NOT_CALLED

    /**
     * 初始化错误信息
     */
    internal var setupError: InternalError? = null

    /**
     * 初始化失败时的错误信息
     */
    internal var initFailureError: InternalError? = null

    /**
     * 当前游戏实例的初始化选项
     */
    internal lateinit var setupOptions: SetupOptions

    /**
     * 待执行的方法队列
     */
    internal val methodQueue = MethodQueue()

    /**
     * 处理各种回调的队列
     */
    internal val callbackQueue = ErrorCallbackQueue()

    /**
     * 检查用户是否已登录
     */
    internal fun checkIsLogin(): InternalError? {
        // Returns the error instead of throwing so callers can report it through ?.let and return
        // early; null means IdPManager holds a user.
        return if (IdPManager.user == null) {
            Errors.create(getStringById(R.string.combo_login_required_error))
        } else {
            null
        }
    }

    /**
     * 获取运营端配置参数
     *
     * @param activity 当前 Activity
     */
    private fun getParametersAction(activity: Activity) {
        // setup sets INITIALIZING before calling here, so this branch is reached only when
        // processAction runs before setup. Every queued failure handler then gets an UNINITIALIZED
        // error and all queued actions are dropped. Example: login before setup queues its action
        // and onLoginFail, then lands here, and onLoginFail receives the error.
        if (initStatus == InitStatus.NOT_CALLED) {
            val initializedError = Errors.create(InitializedError(InitializedError.ErrorType.UNINITIALIZED))
            callbackQueue.executeAll(initializedError)
            methodQueue.removeAll()
            return
        }
        // Marks the fetch as running so that further processAction calls only enqueue rather than
        // start a second fetch. On a retry this overwrites NETWORK_FAILURE.
        initStatus = InitStatus.INITIALIZING
        // GetParametersAction runs SetupAction on success and SetupFailureHandler on failure.
        CoroutineScope(Dispatchers.Main).launch(block = GetParametersAction(activity))
    }

    /**
     * 设置初始化失败并通知回调
     *
     * @param initFailureError 初始化失败的错误
     * @param initStatus 初始化状态
     */
    internal fun handleSetupFailure(initFailureError: InternalError, initStatus: InitStatus) {
        // apply with an explicit this is needed because the parameters shadow the properties of
        // the same names. Status and error are stored before any callback runs, so a processAction
        // call made from inside a callback already sees the new state.
        Combo.apply {
            this.initStatus = initStatus
            this.initFailureError = initFailureError
            Callback.onSetupFail(initFailureError)
            // Only network failures go to error tracking; invalid-option failures reach the
            // listeners alone.
            if (initStatus == InitStatus.NETWORK_FAILURE) {
                ErrorTrackingManager.captureError(initFailureError)
            }
            // Every queued failure handler receives the same error; then the queued actions are
            // discarded, so none of them runs later.
            callbackQueue.executeAll(initFailureError)
            methodQueue.removeAll()
        }
    }

    /**
     * 在隐私协议同意后初始化相关组件
     *
     * @param context 应用程序上下文
     */
    private fun initWithEulaAgreed(context: Context) {
        // Until the privacy agreement is accepted, device setup and the media cache cleanup are
        // not started from the application here.
        if (!Eula.isAgree()) {
            LogUtils.debug({ "initWithEulaAgreed" }, { "尚未同意隐私协议，暂不进行初始化相关配置" })
            return
        }
        DeviceUtils.init(context)
        MediaManager.scheduleCacheCleanup(context)
    }

    /**
     * 加载可用的子模块
     *
     * @param modules 模块名称列表
     */
    internal fun loadModules(modules: List<String>) {
        // The current distro is read at call time, so it must be set before modules are loaded.
        ModuleLoader.initModuleList(modules, distro, ModuleMapsLoader)
    }

    /**
     * 处理需要进行 SDK 初始化的方法，如：登录、购买
     *
     * @param activity 当前 Activity
     * @param apiAction API 操作的回调
     * @param callbackFailAction 回调失败的回调
     */
    private fun processAction(
        activity: Activity,
        apiAction: suspend () -> Unit,
        callbackFailAction: suspend (InternalError) -> Unit
    ) {
        // Both branches launch a new main-dispatcher coroutine, so the action or failure handler
        // starts after this method returns, not inline.
        if (initStatus == InitStatus.INIT_SUCCESS) {
            CoroutineScope(Dispatchers.Main).launch {
                apiAction()
            }
        } else if (initStatus == InitStatus.CONFIG_FAILURE) {
            // handleSetupFailure stores initFailureError whenever it sets CONFIG_FAILURE, which is
            // what the !! assertion relies on; the failure handler runs with no retry.
            CoroutineScope(Dispatchers.Main).launch {
                callbackFailAction(initFailureError!!)
            }
        } else {
            // In NOT_CALLED, INITIALIZING and NETWORK_FAILURE, both the action and its failure
            // handler are queued, to be run or drained when initialization ends.
            methodQueue.enqueue(apiAction)
            callbackQueue.enqueue(callbackFailAction)
            // Only one fetch is started at a time: while INITIALIZING the call just waits.
            // Example: after NETWORK_FAILURE, a purchase call enqueues itself and restarts the
            // fetch; a login made before that fetch ends only enqueues.
            if (initStatus != InitStatus.INITIALIZING) {
                getParametersAction(activity)
            }
        }
    }

    /**
     * 初始化相关管理模块，如：IdPManager，StoreManager，AnalyticsManager
     *
     * @param activity 当前 Activity
     * @param setupOptions 初始化所需的选项
     * @param suggestedChannel 推荐的渠道，用于 StoreManager
     */
    internal fun setupManagers(activity: Activity, setupOptions: SetupOptions, suggestedChannel: String) {
        // Managers are set up in a fixed order: identity, error tracking, analytics, store, ads,
        // push, announcements, complaints, language, the local server, then logging. Analytics and
        // ads both get an id derived from setupOptions.extra.
        IdPManager.setup(activity, gameId)
        ErrorTrackingManager.setup(activity, distro)
        AnalyticsManager.setup(activity, convertThinkingDataDistinctId(setupOptions.extra))
        // StoreManager gets suggestedChannel as its distro. ErrorTrackingManager and PushManager
        // get the distro property instead.
        StoreManager.setup(
            activity,
            StoreParameters(
                endpoint = setupOptions.endpoint,
                gameId = gameId,
                publishableKey = setupOptions.publishableKey,
                distro = suggestedChannel
            )
        )
        AdsManager.setup(activity, convertThinkingDataDistinctId(setupOptions.extra))
        PushManager.setup(activity, distro)
        AnnouncementsManager.setup(activity, setupOptions.gameId, suggestedChannel)
        ComplainManager.setup(activity, setupOptions.gameId)
        LanguageManager.setup(activity)
        // Files are loaded before checkAndStartServer runs; onResume repeats the check later.
        LocalServerManager.apply {
            loadFiles(activity)
            checkAndStartServer(activity)
        }
        LogUtils.setup(activity, setupOptions.extra)
    }

    /**
     * 初始化 SDK
     *
     * @param activity 当前 Activity
     * @param options 初始化选项
     * @param setupListener 初始化回调
     */
    internal fun setup(activity: Activity, options: SetupOptions, setupListener: SetupListener) {
        // A rapid repeated setup is dropped with no listener call, and the earlier setup carries
        // on.
        if (UIUtils.isQuickDoubleClick()) {
            LogUtils.warn({ "setup" }, { "setup isQuickDoubleClick" })
            return
        }
        LogUtils.warn({ "setup" }, { "setupOptions: $options" })
        // Set before validation, so a processAction call made meanwhile only queues. Each failed
        // check below replaces it with CONFIG_FAILURE.
        initStatus = InitStatus.INITIALIZING
        setupOptions = options
        Callback.setupListener = setupListener
        // Required options are checked in this order, and only the first empty one is reported.
        // Example: an empty gameId together with an empty endpoint yields an invalid-argument
        // error naming gameId only.
        if (options.gameId.isEmpty()) {
            handleSetupFailure(Errors.create(InvalidArgumentsError("gameId")), InitStatus.CONFIG_FAILURE)
            return
        }
        if (options.publishableKey.isEmpty()) {
            handleSetupFailure(Errors.create(InvalidArgumentsError("publishableKey")), InitStatus.CONFIG_FAILURE)
            return
        }
        if (options.endpoint.isEmpty()) {
            handleSetupFailure(Errors.create(InvalidArgumentsError("endpoint")), InitStatus.CONFIG_FAILURE)
            return
        }
        // setupError is checked only after the three options pass, so an invalid option is
        // reported ahead of it.
        if (setupError != null) {
            handleSetupFailure(setupError!!, InitStatus.CONFIG_FAILURE)
            return
        }
        // Assigned only after all checks pass, so a failed setup leaves any earlier gameId in
        // place.
        gameId = options.gameId
        // distro was read from ComboSDK.json when the application attached its base context.
        ComboClient.init(options.endpoint, options.gameId, options.publishableKey, distro, options.extra)
        // initStatus is already INITIALIZING here, so getParametersAction skips its NOT_CALLED
        // branch and goes straight to launching the fetch.
        getParametersAction(activity)
    }

    /**
     * 获取可用的社交分享渠道
     *
     * @return 可用社交分享渠道
     */
    fun getAvailableShareTargets(): ArrayList<ShareTarget> {
        // No initialization check; the result is whatever ShareManager holds at call time.
        return ShareManager.availableShareTargets
    }

    /**
     * 获取下载地址
     *
     * @param listener 回调
     */
    fun getDownloadUrl(listener: DownloadUrlListener) {
        // Not routed through processAction: it runs even before setup, and its result goes only to
        // the listener passed here.
        CoroutineScope(Dispatchers.Main).launch(block = GetDownloadUrlAction(listener))
    }

    /**
     * 发起登录操作
     *
     * @param activity 当前 Activity
     * @param loginListener 登录回调
     */
    fun login(activity: Activity, loginListener: LoginListener) {
        // The listener is stored before processAction, so both a queued login and an early failure
        // report to it; a second login call replaces it.
        Callback.loginListener = loginListener
        processAction(
            activity,
            { IdPManager.login(activity) },
            { error ->
                Callback.onLoginFail(error)
            })
    }

    /**
     * 发起登出操作
     *
     * @param activity 当前 Activity
     * @param logoutListener 登出回调
     */
    fun logout(activity: Activity, logoutListener: LogoutListener) {
        // Queued like login; a failure reaches the logout listener stored just above.
        Callback.logoutListener = logoutListener
        processAction(activity,
            { IdPManager.logout(activity) },
            { error ->
                Callback.onLogoutFail(error)
            })
    }

    /**
     * 发起游戏退出的弹窗
     *
     * @param activity 当前 Activity
     * @param quitListener 退出回调
     */
    fun quit(activity: Activity, quitListener: QuitListener) {
        // Rapid repeated quit calls are dropped without invoking any listener; quit does not wait
        // for initialization.
        if (UIUtils.isQuickDoubleClick()) {
            LogUtils.warn(
                tag,
                "quit isQuickDoubleClick"
            )
            return
        }
        Callback.quitListener = quitListener
        IdPManager.quit(activity)
    }

    /**
     * 客服
     *
     * @param activity 当前 Activity
     */
    fun contactSupport(activity: Activity) {
        IdPManager.contactSupport(activity)
    }

    /**
     * 重置游客帐号
     *
     * @param activity 当前 Activity
     * */
    fun resetGuest(activity: Activity): Boolean {
        // Returns IdPManager's result directly, with no initialization check.
        return IdPManager.resetGuest(activity)
    }

    /**
     * 账号管理
     *
     * @param activity 当前 Activity
     */
    fun manageAccount(activity: Activity) = IdPManager.getPrivetecAccount()?.manageAccount(activity)

    /**
     * 注销
     *
     * @param activity 当前 Activity
     */
    fun deleteAccount(activity: Activity) = IdPManager.getPrivetecAccount()?.deleteAccount(activity)

    /**
     * 更改密码
     *
     * @param activity 当前 Activity
     * */
    fun changePassword(activity: Activity) = IdPManager.getPrivetecAccount()?.changePassword(activity)

    /**
     * 发起购买操作
     *
     * @param activity 当前 Activity
     * @param orderToken 商品订单，由运营人员配置和提供
     * @param productDescription 商品描述
     * @param purchaseListener 购买回调
     */
    fun purchase(
        activity: Activity,
        orderToken: String,
        productDescription: String,
        purchaseListener: PurchaseListener
    ) {
        // The order token is logged under the label productId; purchaseAction runs only once
        // initialization has succeeded.
        LogUtils.debug({ "purchase" }, { "productId: $orderToken" })
        Callback.purchaseListener = purchaseListener
        processAction(activity,
            { purchaseAction(orderToken, activity, productDescription) },
            { error ->
                Callback.onPurchaseFail(error)
            })
    }

    /**
     * 预加载广告（给广告场景进行广告缓存）
     *
     * @param activity 当前 Activity
     * @param placementId 广告平台广告位 ID
     * @param scenarioId 开发者给广告位，广告场景配置的唯一标识 ID
     * @param listener 预加载广告的回调
     */
    fun preloadAd(activity: Activity, placementId: String, scenarioId: String, listener: PreloadAdListener) {
        LogUtils.debug({ "preloadAd" }, { "placementId: $placementId" })
        // Failures go through preloadAdFailCallback rather than a Callback method directly.
        Callback.preloadListener = listener
        processAction(activity,
            {
                // The argument and login checks run inside the queued action, so they happen only
                // after initialization succeeds.
                preloadAdAction(placementId, activity, scenarioId)
            },
            { error ->
                preloadAdFailCallback(error)
            })
    }

    /**
     * 展示广告
     *
     * @param activity 当前 Activity
     * @param placementId 广告平台广告位 ID
     * @param scenarioId 开发者给广告位，广告场景配置的唯一标识 ID
     * @param listener 展示广告的回调
     */
    fun showAd(activity: Activity, placementId: String, scenarioId: String, listener: ShowAdListener) {
        LogUtils.debug({ "showAd" }, { "placementId: $placementId" })
        Callback.showAdListener = listener
        // Queued like preloadAd; a failure reaches the stored show-ad listener through
        // Callback.onShowAdFail.
        processAction(activity,
            { showAdChecked(placementId, activity, scenarioId) },
            { error ->
                Callback.onShowAdFail(error)
            })
    }

    /**
     * 检查推广活动的完成情况，用于获取奖励的判定
     *
     * @param activity 当前 Activity
     * @param promoId 推广活动ID
     */
    fun promoPseudoPurchase(activity: Activity, promoId: Int) {
        // Goes straight to AnalyticsManager without an initialization or login check.
        AnalyticsManager.promoPseudoPurchase(promoId)
    }

    /**
     * 发起社交分享操作
     *
     * @param activity 当前 Activity
     * @param options 分享内容
     * @param shareListener 分享回调
     */
    fun share(
        activity: Activity,
        options: ShareOptions,
        shareListener: ShareListener
    ) {
        Callback.shareListener = shareListener
        // Shares are queued, so options reach ShareManager only after a successful setup.
        processAction(activity,
            { ShareManager.share(activity, options) },
            { error ->
                Callback.onShareFail(error)
            })
    }

    /**
     * 获取用户的当前语言偏好
     *
     * @param activity 当前 Activity
     * @return 用户的当前语言偏好
     */
    fun getLanguagePreference(activity: Activity): LanguagePreference {
        // Read directly from LanguageManager with no initialization check.
        return LanguageManager.getLanguagePreference()
    }

    /**
     * 设置用户的语言偏好
     *
     * @param activity 当前Activity
     * @param languagePreference 语言偏好
     */
    fun setLanguagePreference(activity: Activity, languagePreference: LanguagePreference) {
        LanguageManager.setLanguagePreference(activity, languagePreference)
    }

    /**
     * 打开公告
     * @param activity 当前Activity
     * @param profile 打开特定类型公告
     * @param level 公告级别
     * @param width 宽度
     * @param height 高度
     * @param listener 回调
     */
    fun openAnnouncements(
        activity: Activity,
        profile: String?,
        level: Int?,
        width: Int?,
        height: Int?,
        listener: OpenAnnouncementsListener
    ) {
        // profile, level, width and height may each be null and are passed on unchanged; the call
        // waits for initialization like login.
        Callback.openAnnouncementsListener = listener
        processAction(
            activity,
            { AnnouncementsManager.openAnnouncements(activity, profile, level, width, height) },
            {
                Callback.onOpenAnnouncementsFail(it)
            }
        )
    }

    /**
     * 拉取公告列表
     * @param activity 当前Activity
     * @param profile 拉取特定类型公告
     * @param level 公告级别
     */
    fun getAnnouncements(
        activity: Activity,
        profile: String?,
        level: Int?,
        listener: GetAnnouncementsListener
    ) {
        Callback.getAnnouncementsListener = listener
        // Queued until setup ends; unlike openAnnouncements, no activity is passed to the manager.
        processAction(
            activity,
            { AnnouncementsManager.getAnnouncements(profile, level) },
            {
                Callback.onGetAnnouncementsFail(it)
            }
        )
    }

    /**
     * 检查公告是否已读完毕
     * @param activity 当前Activity
     * @param profile 拉取特定类型公告
     * @param level 公告级别
     */
    fun checkAnnouncements(
        activity: Activity,
        profile: String?,
        level: Int?,
        listener: CheckAnnouncementsListener
    ) {
        Callback.checkAnnouncementsListener = listener
        // Same queuing as getAnnouncements, but the activity is passed on.
        processAction(
            activity,
            { AnnouncementsManager.checkAnnouncements(activity, profile, level) },
            {
                Callback.onCheckAnnouncementsFail(it)
            }
        )
    }

    /**
     * 获取当前设备Id
     */
    fun getDeviceId(): String {
        return DeviceUtils.getDeviceId()
    }

    /**
     * 获取当前初始化参数
     */
    val parameters: Map<String, Any>
        get() = GlobalParameters.parameters

    /**
     * 获取当前游戏本地登录的帐号信息
     */
    val loginInfo: User?
        get() = IdPManager.user

    /**
     * 获取大渠道ID，若无则返回空字符串
     */
    fun getVariant(): String {
        // A missing variant becomes an empty string, so callers never see null.
        return Variant.variant ?: ""
    }

    /**
     * 获取子渠道ID，若无则返回空字符串
     */
    fun getSubvariant(): String {
        // Same null-to-empty rule as getVariant.
        return Variant.subvariant ?: ""
    }

    /**
     * 兑换礼品码
     *
     * @param activity 当前Activity
     * @param options RedeemGiftCodeOptions
     */
    fun redeemGiftCode(
        activity: Activity,
        options: RedeemGiftCodeOptions,
        listener: RedeemGiftCodeListener
    ) {
        // Not queued: only the login check gates this call. The listener is stored first, so a
        // not-logged-in error reaches the listener passed here.
        Callback.redeemGiftCodeListener = listener
        checkIsLogin()?.let {
            Callback.onRedeemGiftCodeFail(it)
            return
        }
        GiftCodeManager.redeemGiftCode(activity, options)
    }

    /**
     * 通过短链接打开运营链接
     *
     * @param activity 当前Activity
     * @param shortLink 缩短链接
     * @param gameData 自定义key-value
     */
    fun openShortLink(activity: Activity, shortLink: String, gameData: Map<String, String>, listener: OpenShortLinkListener) {
        LogUtils.debug({ "openShortLink" }, { "shortLink: $shortLink" })
        Callback.openShortLinkListener = listener
        // OpenShortLinkAction is itself the suspend action handed to processAction, so the link
        // opens only after initialization succeeds.
        processAction(
            activity,
            OpenShortLinkAction(activity, shortLink, gameData),
            { Callback.onOpenShortLinkFail(it)}
        )
    }

    /**
     * 更新App
     *
     * @param activity 当前Activity
     */
    fun updateApp(
        activity: Activity,
        listener: UpdateAppListener
    ) {
        Callback.updateAppListener = listener
        // When UPDATE_GAME is available, the app update goes through the game-update path with
        // default options; otherwise updateAppFlow opens the download URL.
        if (isFeatureAvailable(Feature.UPDATE_GAME)) {
            LogUtils.info({ "updateApp" }, { "IdPManager update app" })
            IdPManager.updateGame(activity, UpdateGameOptions())
        } else {
            // Neither branch goes through processAction, so the update does not wait for
            // initialization.
            CoroutineScope(Dispatchers.Main).launch {
                updateAppFlow(activity)
            }
        }
    }

    /**
     * 更新游戏
     *
     * @param activity 当前Activity
     * @param options 更新游戏配置
     */
    fun updateGame(
        activity: Activity,
        options: UpdateGameOptions,
        listener: UpdateGameListener
    ) {
        Callback.updateGameListener = listener
        // Forwarded at once, with no initialization or login check.
        IdPManager.updateGame(activity, options)
    }

    /**
     * 当前登录用户在 Privetec 的唯一标识。
     * 若无，则返回空字符串。
     */
    fun getUserId(): String {
        // Empty string when there is no privetecAccount.
        return IdPManager.getPrivetecAccount()?.userId ?: ""
    }

    fun getLanguageCode(): String {
        return LanguageManager.getLanguageCode()
    }

    /**
     * 检查特性用户端是否可用
     *
     * @param feature 需要检查的功能
     * @return true 可用，false 不可用
     */
    fun isFeatureAvailable(feature: Feature): Boolean {
        // COMPLAIN and OPEN_SHORT_LINK are always reported available. Any other feature is
        // available if one of the three managers supports it; they are asked in order and the
        // check stops at the first true. Example: a feature only StoreManager supports returns
        // true without asking AnalyticsManager.
        return when (feature) {
            Feature.COMPLAIN -> {
                true
            }
            Feature.OPEN_SHORT_LINK -> {
                true
            }
            else -> IdPManager.isFeatureAvailable(feature)
                    || StoreManager.isFeatureAvailable(feature)
                    || AnalyticsManager.isFeatureAvailable(feature)
        }
    }

    /**
     * 注册账号被踢下线回调
     *
     * @param kickOutListener 回调接口
     */
    fun registerKickOut(kickOutListener: KickOutListener) {
        // Only one kick-out listener is kept; a later registration replaces it.
        Callback.kickOutListener = kickOutListener
    }

    /**
     * 上报登录游戏角色
     *
     * @param roleInfo 角色信息
     */
    fun reportEnterGame(roleInfo: RoleInfo) {
        // Forwarded with no login or initialization check; reportCreateRole below behaves the same
        // way.
        IdPManager.reportEnterGame(roleInfo)
    }

    /**
     * 上报创建游戏角色（建议在游戏角色创建成功时调用）
     *
     * @param roleInfo 角色信息
     */
    fun reportCreateRole(roleInfo: RoleInfo) {
        IdPManager.reportCreateRole(roleInfo)
    }

    /**
     * 调用抖音自定义事件
     *
     * @param eventName 方法参数中的 eventName 表示要上报的事件的名称，在数据平台配置的事件名需要和此处一致
     * @param parameters 上报参数
     */
    fun reportDouyinCustomEvent(eventName: String, parameters: Map<String, String>) {
        // The event name and parameters go to AnalyticsManager unchanged.
        AnalyticsManager.reportDouyinCustomEvent(eventName, parameters)
    }

    /**
     * 吐槽
     *
     * @param activity 当前Activity
     * @param options ComplainOptions
     * @param listener 回调接口
     */
    fun complain(
        activity: Activity,
        options: ComplainOptions,
        listener: ComplainListener
    ) {
        // Same pattern as redeemGiftCode: listener first, then the login check, with no
        // initialization queue.
        Callback.complainListener = listener
        checkIsLogin()?.let {
            Callback.onComplainFail(it)
            return
        }
        ComplainManager.complain(activity, options)
    }

    /**
     * 打开App设置
     *
     * @param context 上下文
     */
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a package-scheme URI for this app so the system's app details settings screen
        // opens for it.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.setData(uri)
        context.startSafeActivity(intent)
    }

    /**
     * 打开游戏链接（包含openWeb & openDeeplink）
     *
     * @param activity 当前Activity
     * @param url GameUrl
     */
    fun openGameUrl(activity: Activity, url: GameUrl) {
        GameUrlHelper.openGameUrl(activity, url)
    }

    // 生命周期

    override fun onApplicationAttachBaseContext(base: Context) {
        // runBlocking holds the calling thread until SetupTask finishes, so its configuration is
        // loaded before LifeCycleManager sees the context. The context is stored before SetupTask
        // runs.
        runBlocking {
            ApplicationContextProvider.setContext(base)
            // Reads ComboSDK.json: distro, parameters, modules and variant mode.
            SetupTask(base, this@Combo).run()
        }
        LifeCycleManager.onApplicationAttachBaseContext(base)
    }

    override fun onApplicationCreate(application: Application) {
        // Registering here is what lets onSetupSuccess and onSetupFail receive bus events.
        Bus.register(this)
        ToastUtils.init(application)
        initWithEulaAgreed(application)
        LifeCycleManager.onApplicationCreate(application)
        HttpDns.setup(application)
    }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        // Runs on every activity creation, independent of the agreement check in
        // initWithEulaAgreed.
        DeviceUtils.init(activity)
        LoadingDialogUtil.setup(activity)
        GameOrientationUtil.getGameOrientation(activity)
        LifeCycleManager.onCreate(activity, savedInstanceState)
    }

    override fun onStart(activity: Activity) {
        LifeCycleManager.onStart(activity)
    }

    override fun onResume(activity: Activity) {
        LifeCycleManager.onResume(activity)
        // The local server is rechecked on every resume, after LifeCycleManager has handled the
        // event.
        LocalServerManager.checkAndStartServer(activity)
    }

    override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        LifeCycleManager.onWindowFocusChanged(activity, hasFocus)
    }

    override fun onPause(activity: Activity) {
        LifeCycleManager.onPause(activity)
    }

    override fun onStop(activity: Activity) {
        LifeCycleManager.onStop(activity)
    }

    override fun onRestart(activity: Activity) {
        LifeCycleManager.onRestart(activity)
    }

    override fun onDestroy(activity: Activity) {
        // After unregistering, setup results posted on the bus no longer reach this object.
        Bus.unregister(this)
        LoadingDialogUtil.destroy()
        LifeCycleManager.onDestroy(activity)
        IdPManager.onDestroy()
        StoreManager.onDestroy()
        AdsManager.onDestroy()
        ShareManager.onDestroy()
        // Stops the server that setupManagers and onResume start.
        LocalServerManager.stopServer()
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // This and the remaining activity callbacks are passed only to LifeCycleManager.
        LifeCycleManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        LifeCycleManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
        LifeCycleManager.onNewIntent(activity, intent)
    }

    override fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {
        LifeCycleManager.onRestoreInstanceState(activity, savedInstanceState)
    }

    override fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        LifeCycleManager.onSaveInstanceState(activity, outState)
    }

    override fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        LifeCycleManager.onConfigurationChanged(activity, newConfig)
    }

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent?) {
        LifeCycleManager.onKeyDown(activity, keyCode, event)
    }

    override fun onBackPressed(activity: Activity) {
        LifeCycleManager.onBackPressed(activity)
    }

    /**
     * Delivered on the main thread. The non-null assertion expects the context provider to return
     * a context by the time setup succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetupSuccess(event: SetupSuccessMessage) {
        LogUtils.info({ "onSetupSuccess" }, { "setupSuccess" })
        Callback.onSetupSuccess(
            distro,
            gameId,
            SDK_VERSION,
            AnalyticsManager.getThinkingDataSuperProperties(ApplicationContextProvider.autoContext!!)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetupFail(event: SetupFailMessage) {
        LogUtils.error({ "onSetupFail" }, { "setupError: ${event.error}" })
        Callback.onSetupFail(event.error)
    }
}
