/*
 * IdPManager routes the game's login, logout, quit, update and reporting calls to the
 * identity-provider modules in idPMap, and receives their results as Bus events in the @Subscribe
 * methods. loadModules must run first: it fills idPMap and registers the object on the Bus. setup
 * then caches the activity, drops WEIXIN when its login is disabled and sets up each module. A
 * Credential arriving on the Bus goes through signIn, which ends in loginSuccess, a retry or error
 * dialog, or Callback.onLoginFail. Shared state is user, the weakly held activity used by
 * withActivity, and the last-idp and recent-login preferences that signIn, loginSuccess,
 * signInFail and clearUser rewrite.
 */
package com.privetec.sdk.combo.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.privetec.sdk.R
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.cloudgame.CloudGameHandler
import com.privetec.sdk.combo.cloudgame.CloudGameHandlerFactory
import com.privetec.sdk.combo.interfaces.IIdP
import com.privetec.sdk.combo.interfaces.IIdPFeature
import com.privetec.sdk.combo.interfaces.IPrivetecAccount
import com.privetec.sdk.combo.interfaces.IdPParameters
import com.privetec.sdk.combo.model.CheckIdentityExistsMessage
import com.privetec.sdk.combo.model.CloudGameLoginResultMessage
import com.privetec.sdk.combo.model.CreateRoleEvent
import com.privetec.sdk.combo.model.Feature
import com.privetec.sdk.combo.model.KickOutMessage
import com.privetec.sdk.combo.model.LinkAccountMessage
import com.privetec.sdk.combo.model.LoginCancelMessage
import com.privetec.sdk.combo.model.LoginEvent
import com.privetec.sdk.combo.model.LoginFailMessage
import com.privetec.sdk.combo.model.LogoutFailMessage
import com.privetec.sdk.combo.model.LogoutSuccessMessage
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.QuitFailMessage
import com.privetec.sdk.combo.model.QuitSuccessMessage
import com.privetec.sdk.combo.model.RegisterEvent
import com.privetec.sdk.combo.model.RoleInfo
import com.privetec.sdk.combo.model.SwitchAccountSuccessMessage
import com.privetec.sdk.combo.model.UIMode
import com.privetec.sdk.combo.model.UpdateGameFailMessage
import com.privetec.sdk.combo.model.UpdateGameOptions
import com.privetec.sdk.combo.model.UpdateGameSuccessMessage
import com.privetec.sdk.combo.model.UserEvent
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.DouyinCloudGamePrivetecCredential
import com.privetec.sdk.combo.model.account.IdP
import com.privetec.sdk.combo.model.account.PrivetecCredential
import com.privetec.sdk.combo.model.account.TapTapCredential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.account.WeiXinCredential
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.convert
import com.privetec.sdk.combo.model.error.cause.FeatureNotAvailable
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.error.cause.operation.LoginError
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.deleteLoginInfo
import com.privetec.sdk.combo.view.FangchenmiAlertDialog
import com.privetec.sdk.combo.view.GlobalLoginDialog
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.ApplicationContextProvider
import com.privetec.sdk.core.utils.SharePreferenceUtils
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.getLastIdP
import com.privetec.sdk.core.utils.getStringById
import com.privetec.sdk.core.utils.isRecentLogined
import com.privetec.sdk.core.utils.setIsRecentLogined
import com.privetec.sdk.core.utils.setLastIdP
import java.lang.ref.WeakReference
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal object IdPManager {

    private const val tag = "IdPManager"

    /**
     * Server error strings matched against ServerError.error; getSignFailWithClientErrorTitle also
     * uses the first four to choose a dialog title.
     */
    private const val FANG_CHEN_MI_TIME_RESTRICTED = "fangchenmi_time_restricted"
    private const val FANG_CHEN_MI_AGE_RESTRICTED = "fangchenmi_age_restricted"
    private const val ACCESS_DENIED = "access_denied"
    private const val GAME_AGE_RESTRICTED = "game_age_restricted"
    private const val IDP_MUST_LINK_PRIVETEC = "idp_must_link_privetec"

    // 登录校验失败时需要弹框提示的服务端错误
    private val interceptSignInErrorList: Set<String> = setOf(
        FANG_CHEN_MI_TIME_RESTRICTED,
        FANG_CHEN_MI_AGE_RESTRICTED,
        GAME_AGE_RESTRICTED,
        ACCESS_DENIED,
        IDP_MUST_LINK_PRIVETEC,
        INVALID_CREDENTIAL
    )

    /**
     * 绑定身份失败时需要弹框提示的服务端错误
     */
    private val interceptLinkIdentityErrorList: Set<String> = setOf(
        INVALID_CREDENTIAL,
        "current_user_already_linked",
        "linked_user_already_exists",
        "idp_unsupported_link"
    )

    /**
     * Keyed by Module, and an EnumMap iterates in enum declaration order, so "first" in
     * firstOrNull and the loops below means the earliest-declared Module that is loaded. Reading
     * it before loadModules throws UninitializedPropertyAccessException.
     */
    internal lateinit var idPMap: EnumMap<Module, IIdP>

    /**
     * loginSuccess and signInSuccess dereference it with !!, so it must be set before they run;
     * clearUser sets it back to null.
     */
    var user: User? = null
        internal set

    // 防沉迷踢下线弹框
    @SuppressLint("StaticFieldLeak")
    internal var fangchenmiDialog: FangchenmiAlertDialog? = null
    /**
     * Bound to the main looper, so a posted kick-out runnable runs on the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept because removeCallbacks matches by identity; onLogoutSuccess and
     * onDestroy can only cancel a pending kick-out dialog with this exact object.
     */
    internal val kickOutRunnable = Runnable { showFangchenmiKickOutDialog() }

    // loginCacheActivity 缓存用户传递进来的 activity
    private var loginCacheActivity: WeakReference<Activity>? = null

    // cloudGameHandler 处理云游戏登录
    private var cloudGameHandler: CloudGameHandler? = null

    /**
     * As a const val it is inlined at compile time, so the two sets built above get its value even
     * though it is declared after them.
     */
    private const val INVALID_CREDENTIAL = "invalid_credential"


    internal fun loadModules(
        idPMap: EnumMap<Module, IIdP>,
    ) {
        // Qualified because the parameter has the same name as the property.
        IdPManager.idPMap = idPMap
        Bus.register(this)
    }

    /**
     * Call after loadModules and before login, because login flows that use withActivity read the
     * activity cached here.
     */
    fun setup(activity: Activity, gameId: String) {
        //记录用户传递进来的 activity 用于登录流程中。
        loginCacheActivity?.clear()
        loginCacheActivity = WeakReference(activity)

        // 微信禁用登录时移除微信模块
        if (idPMap.containsKey(Module.WEIXIN) && disableLogin(IdP.WEIXIN)) {
            LogUtils.info(
                tag, "weixinDisableLogin is true, removing WEIXIN from idPMap"
            )
            // Once removed, login, quit, feature checks and isIdpAvailable no longer see WEIXIN
            // until loadModules supplies a new map.
            idPMap.remove(Module.WEIXIN)
        }
        // Every remaining module gets the same IdPParameters built from gameId.
        idPMap.forEach {
            it.value.setup(activity, IdPParameters(gameId))
        }

        // 创建云游戏处理器
        val createdHandler = CloudGameHandlerFactory.create()
        // A null result from the factory leaves any handler from an earlier setup in place rather
        // than clearing it.
        if (createdHandler != null) {
            cloudGameHandler = createdHandler
        }
    }

    /**
     * True only while the module is loaded, and this is checked after setup's WEIXIN removal.
     */
    fun isIdpAvailable(idp: IdP): Boolean {
        LogUtils.info(tag, "Call isIdPAvailable() idp = $idp")
        return idPMap[idp.toModule()] != null
    }

    /**
     * Defaults to true, meaning "disabled", when the module is absent or lacks IIdPFeature. For
     * example, no WEIXIN module gives true.
     */
    fun disableLogin(idp: IdP): Boolean {
        val iIdPFeature = idPMap[idp.toModule()] as? IIdPFeature
        return iIdPFeature?.disableLogin() ?: true
    }

    fun isTokenOrAntiAddictionError(responseError: String): Boolean {
        return interceptSignInErrorList.contains(responseError)
    }

    /**
     * PRIVETEC_ACCOUNT depends on the signed-in user. Any other feature is true when at least one
     * loaded module reports it.
     */
    fun isFeatureAvailable(feature: Feature): Boolean {
        when (feature) {
            Feature.PRIVETEC_ACCOUNT -> {
                // False whenever there is no signed-in user or the user did not sign in with
                // "privetec", whatever the module reports.
                return user?.idp == "privetec" && idPMap[Module.PRIVETEC_ACCOUNT]?.isFeatureAvailable(
                    feature
                ) ?: false
            }
            else -> {
                // The non-local return exits at the first module that reports the feature. An
                // empty map gives null from takeIf, so ?: returns false. A non-empty map where no
                // module matches makes forEach return Unit, and control falls through to the final
                // false.
                idPMap.entries.takeIf { it.isNotEmpty() }?.forEach { entry ->
                    if (entry.value.isFeatureAvailable(feature)) {
                        return true
                    }
                } ?: return false
            }
        }
        return false
    }

    /**
     * Builds a fresh map of module name to version on each call, in enum order.
     */
    fun getModuleVersionNames(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        idPMap.entries.forEach {
            map[it.key.moduleName] = it.value.version
        }
        return map
    }

    /**
     * The activity is cached first so that the login(idp) paths reached later through withActivity
     * use this same activity.
     */
    fun login(activity: Activity) {
        loginCacheActivity?.clear()
        loginCacheActivity = WeakReference(activity)
        //没有导入 Module
        if (idPMap.isEmpty()) {
            // With no modules loaded, the game gets a FeatureNotAvailable login failure and no UI
            // is shown.
            LogUtils.error(tag, "login idPMap.isEmpty", true)
            Callback.onLoginFail(
                InternalError(FeatureNotAvailable())
            )
            return
        }
        val uiMode = GlobalParameters.sdkUiMode
        LogUtils.debug({ tag }, { "login uiMode = $uiMode" })
        when (uiMode) {
            UIMode.CHINA -> chinaLogin(activity)
            UIMode.GLOBAL -> globalLogin(activity)
        }
    }

    /**
     * Priority order: the stored last idp, but only if the recent-login flag is set; then the
     * PRIVETEC_ACCOUNT module; then the first loaded module in enum order. With no modules,
     * nothing is called.
     */
    private fun chinaLogin(activity: Activity) {
        LogUtils.info(tag, "called chinaLogin")
        val idp = getLastIdP(activity)
        val isRecentLoginEd = SharePreferenceUtils.isRecentLogined(activity)
        LogUtils.info(
            tag, "chinaLogin lastIdP = $idp,isRecentLoginEd = $isRecentLoginEd", true
        )
        if (idp != null && isRecentLoginEd) {
            LogUtils.info(tag, "login by lastIdP", true)
            // Goes through withActivity, which here resolves to the activity login(activity) has
            // just cached.
            login(idp)
            return
        }
        val iIdP = idPMap[Module.PRIVETEC_ACCOUNT]
        if (iIdP != null) {
            LogUtils.info(tag, "login privetec_account", true)
            //privetec 账号登录
            iIdP.login(activity)
            return
        }
        LogUtils.info(tag, "login With First Available IdP", true)
        //没有 idp 信息选择第一个已加载的
        idPMap.values.firstOrNull()?.login(activity)
    }

    // globalLogin 海外版本的登录逻辑
    private fun globalLogin(activity: Activity) {
        // Decision table: lastIdP set and recent gives a silent re-login; lastIdP set and not
        // recent gives a dialog prefilled with that module's last credential; no lastIdP, guest
        // auto-login on and not recent gives a guest login; anything else gives a plain dialog.
        LogUtils.info(tag, "called globalLogin")
        val lastIdP = getLastIdP(activity)
        val guestAutoLoginEnabled =
            GlobalParameters.getBooleanValue("guest_auto_login_enabled")
        val isRecentLoginEd = SharePreferenceUtils.isRecentLogined(activity)
        LogUtils.info(
            tag,
            "lastIdP = $lastIdP, guestAutoLoginEnabled = $guestAutoLoginEnabled, isRecentLoginEd = $isRecentLoginEd"
        )
        if (lastIdP != null) {
            if (isRecentLoginEd) {
                LogUtils.info(tag, "globalLogin login lastIdP = $lastIdP")
                login(lastIdP)
                return
            }
            LogUtils.info(tag, "Open login option selection view lastIdP = $lastIdP")
            //打开登录配置选择弹窗
            GlobalLoginDialog.show(activity, getLastCredential(lastIdP))
            return
        }
        // 游客自动登录：开关打开且最近未登录
        if (guestAutoLoginEnabled && !isRecentLoginEd) {
            LogUtils.info(tag, "globalLogin guest")
            login(IdP.GUEST)
            return
        }
        LogUtils.info(tag, "Open login option selection view")
        //打开登录配置选择弹窗
        GlobalLoginDialog.show(activity)
    }

    /**
     * Prefers the PRIVETEC_ACCOUNT module's switchAccount. Without that module it runs the full
     * login selection again.
     */
    fun backToLogin(activity: Activity) {
        val iPrivetecAccount = idPMap[Module.PRIVETEC_ACCOUNT]
        if (iPrivetecAccount != null) {
            LogUtils.debug({ tag }, { "backToLogin privetec account" })
            iPrivetecAccount.switchAccount(activity)
        } else {
            LogUtils.debug({ tag }, { "login backToLogin" })
            login(activity)
        }
    }

    /**
     * Runs LoginActivityAction(idp) with the cached activity. If no activity was cached, or it has
     * been garbage-collected, nothing happens and no callback fires.
     */
    fun login(idp: IdP) {
        withActivity(LoginActivityAction(idp))
    }

    /**
     * Uses the module of the stored last idp. It falls back to the first loaded module only when
     * no idp is stored. If the stored idp's module is not loaded, the safe call does nothing.
     */
    fun logout(activity: Activity) {
        val idp = getLastIdP(activity)
        LogUtils.info({ tag }, { "logout idp = $idp" }, true)
        if (idp != null) {
            LogUtils.info(tag, "logout with idp $idp")
            idPMap[idp.toModule()]?.logout(activity)
            return
        }
        LogUtils.info(tag, "logout With First Available IdP")
        idPMap.values.firstOrNull()?.logout(activity)
    }

    /**
     * The return inside forEach leaves quit itself, so only the first module in enum order that
     * reports QUIT is asked to quit. The failure callback is reached only when none does.
     */
    fun quit(activity: Activity) {
        LogUtils.info({ tag }, { "quit" }, true)
        idPMap.entries.forEach {
            if (it.value.isFeatureAvailable(Feature.QUIT)) {
                it.value.quit(activity)
                return
            }
        }
        val err = Errors.create(FeatureNotAvailable())
        Callback.onQuitFail(err)
    }

    fun getPrivetecAccount(): IPrivetecAccount? {
        return idPMap[Module.PRIVETEC_ACCOUNT] as? IPrivetecAccount
    }

    /**
     * The event is posted to the Bus before the modules are told, and every loaded module receives
     * the report.
     */
    fun reportCreateRole(roleInfo: RoleInfo) {
        LogUtils.info({ tag }, { "reportCreateRole roleInfo = $roleInfo" }, true)
        Bus.post(CreateRoleEvent(roleInfo))
        idPMap.entries.forEach {
            it.value.reportCreateRole(roleInfo)
        }
    }

    fun reportEnterGame(roleInfo: RoleInfo) {
        LogUtils.info({ tag }, { "reportEnterGame roleInfo = $roleInfo" }, true)
        idPMap.entries.forEach {
            it.value.reportEnterGame(roleInfo)
        }
    }

    /**
     * Only the GUEST entry is asked to reset; without a GUEST module the result stays false.
     */
    fun resetGuest(activity: Activity): Boolean {
        var result = false
        idPMap.entries.forEach { entry ->
            if (entry.key == Module.GUEST) {
                result = entry.value.resetGuest(activity)
            }
        }
        // Clearing the flag keeps chinaLogin and globalLogin from silently re-logging in with the
        // last idp on the next login.
        if (result) {
            //重置成功清空用户最近登录标记
            SharePreferenceUtils.setIsRecentLogined(activity, false)
        }
        LogUtils.info(tag, "resetGuest result = $result")
        return result
    }

    /**
     * Delegates to the first module in enum order that reports UPDATE_GAME; otherwise it fails
     * with FeatureNotAvailable through Callback.
     */
    fun updateGame(activity: Activity, options: UpdateGameOptions) {
        for (value in idPMap.values) {
            if (value.isFeatureAvailable(Feature.UPDATE_GAME)) {
                value.updateGame(activity, options)
                return
            }
        }
        val err = Errors.create(FeatureNotAvailable())
        Callback.onUpdateGameFail(err)
    }

    /**
     * Unlike updateGame, no callback is made when no module supports CONTACT_SUPPORT.
     */
    fun contactSupport(activity: Activity) {
        for (value in idPMap.values) {
            if (value.isFeatureAvailable(Feature.CONTACT_SUPPORT)) {
                value.contactSupport(activity)
                return
            }
        }
    }

    /**
     * Does nothing when PRIVETEC_ACCOUNT is absent or does not implement IIdPFeature.
     */
    internal fun linkAccount(credential: Credential) {
        val iPrivetecAccount = idPMap[Module.PRIVETEC_ACCOUNT] as? IIdPFeature
        iPrivetecAccount?.linkAccount(credential)
    }

    /**
     * MainScope runs the block on the main dispatcher; the returned Job is the launched coroutine.
     */
    internal fun showWelcomeUserDialog(credential: Credential) = MainScope().launch {
        // Returns silently when there is no user.
        user ?: return@launch
        launchWelcomeUserDialog(credential)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginCancel(event: LoginCancelMessage) {
        LogUtils.debug({ tag }, { "onLoginCancel event = $event" })
        Callback.onLoginFail(event.error)
    }

    /**
     * The first credential is signed in, and linkCredential is then linked through
     * SignInAndLinkIdentityCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLinkAccountSuccess(message: LinkAccountMessage) {
        val credential = message.credential
        val linkCredential = message.linkCredential
        signInAndLinkIdentity(credential, linkCredential)
    }

    /**
     * IdPManager 监听并处理来自各个 IdP 的操作失败事件
     *  透传给游戏。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginFail(event: LoginFailMessage) {
        LogUtils.debug({ tag }, { "onLoginFail event = $event" })
        // convert gives null when the error's cause is not a LoginError, so such failures take the
        // else branch.
        val loginError: LoginError? = event.error.convert(LoginError::class.java)
        when (loginError?.type) {
            LoginError.ErrorType.REAL_NAME_NOT_SUPPORT,
            LoginError.ErrorType.CORE_SERVICE_CONNECTION_FAIL,
            LoginError.ErrorType.ACCOUNT_INVALID -> {
                //以上错误弹出提示用户是否重新用上一次登录方式登录
                showRetryLoginDialog(event.error)
            }

            // Shows the message and reopens the PRIVETEC_ACCOUNT login with the cached activity;
            // without that module or an activity, only the toast appears.
            LoginError.ErrorType.THIRD_PARTY_AUTHORIZATION_FAILED_ERROR -> {
                ToastUtils.showLong(event.error.errorMsg)
                withActivity {
                    val iIdP = idPMap[Module.PRIVETEC_ACCOUNT] ?: return@withActivity
                    iIdP.login(it)
                }
            }

            else -> {
                LogUtils.info(tag, "other error do not action")
            }
        }
        //透传给游戏错误
        Callback.onLoginFail(event.error)
    }

    /**
     * IdPManager 监听并处理来自各个 IdP 的数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(credential: Credential) {
        // Any Credential posted on the Bus starts a sign-in. The stored last idp is overwritten
        // before the server answers.
        LogUtils.debug(tag, "credential idp =${credential.idp}")
        signIn(credential, SignInSuccessAction(credential))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginKickOut(event: KickOutMessage) {
        // The game is told before user is cleared; clearUser also resets the recent-login flag and
        // posts UserEvent.Cleared.
        LogUtils.debug({ tag }, { "onLoginKickOut event = $event" }, true)
        Callback.onKickOut(event.shouldExit)
        clearUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchAccountSuccess(event: SwitchAccountSuccessMessage) {
        LogUtils.debug({ tag }, { "onSwitchAccountSuccess" }, true)
        // A successful account switch is reported to the game as a kick-out with shouldExit false.
        Callback.onKickOut(false)
        clearUser()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutFail(event: LogoutFailMessage) {
        LogUtils.debug({ tag }, { "onLogoutFail event = $event" }, true)
        Callback.onLogoutFail(event.error)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutSuccess(event: LogoutSuccessMessage) {
        LogUtils.debug({ tag }, { "onLogoutSuccess" }, true)
        // 移除防沉迷踢下线任务
        handler.removeCallbacks(kickOutRunnable)
        // The id is read before clearUser nulls user, and an empty string is passed when no user
        // is set.
        val userId = user?.comboId ?: ""
        Callback.onLogout(userId)
        clearUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuit(msg: QuitSuccessMessage) {
        LogUtils.debug({ tag }, { "onQuit" }, true)
        Callback.onQuit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitFail(event: QuitFailMessage) {
        LogUtils.debug({ tag }, { "onQuitFail event = $event" }, true)
        Callback.onQuitFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudGameLoginResult(message: CloudGameLoginResultMessage) {
        // A non-null error means failure; otherwise the shared loginSuccess path runs with
        // whatever user is set.
        val error = message.error
        if (error != null) {
            Callback.onLoginFail(error)
        } else {
            loginSuccess()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateGameFail(event: UpdateGameFailMessage) {
        // Each outcome is sent through both the game and the app callback pairs.
        LogUtils.error({ tag }, { "onUpdateGameFail = $event" }, true)
        Callback.onUpdateGameFail(event.error)
        // for compatibility
        Callback.onUpdateAppFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateGameSuccess(event: UpdateGameSuccessMessage) {
        LogUtils.info({ tag }, { "onUpdateGameSuccess" }, true)
        Callback.onUpdateGameSuccess()
        // for compatibility
        Callback.onUpdateAppSuccess()
    }

    /**
     * After unregistering, module results are no longer received until loadModules registers
     * again. user and the stored preferences are left as they are.
     */
    fun onDestroy() {
        LogUtils.debug({ tag }, { "onDestroy" })
        Bus.unregister(this)
        fangchenmiDialog = null
        handler.removeCallbacks(kickOutRunnable)
    }

    /**
     *  公共成功登录处理。
     */
    internal fun loginSuccess() {
        // Order matters: error tracking and the game callback come first, then the dialog is
        // dismissed, RegisterEvent is posted only for new users and before LoginEvent, and the
        // recent-login flag set last enables the next silent re-login.
        LogUtils.debug({ tag }, { "loginSuccess" })
        LogUtils.debug({ tag }, { "loginSuccess user = $user" }, true)
        ErrorTrackingManager.setUser(user)
        Callback.onLoginSuccess(user!!)
        GlobalLoginDialog.dismiss()
        if (user?.isNewUser == true) {
            postRegisterEvent()
        }
        postLoginEvent()
        //用户登录成功缓存用户登录信息
        SharePreferenceUtils.setIsRecentLogined(ApplicationContextProvider.autoContext!!, true)
    }

    private fun postLoginEvent() {
        // Missing fields become empty strings, so the event is always posted.
        val event = LoginEvent(user?.comboId ?: "", user?.idp ?: "")
        Bus.post(event)
    }

    private fun postRegisterEvent() {
        val event = RegisterEvent(user?.comboId ?: "", user?.idp ?: "")
        Bus.post(event)
    }

    /**
     * The flag is cleared along with user, so the next login shows a selection instead of silently
     * reusing the last idp.
     */
    private fun clearUser() {
        user = null
        SharePreferenceUtils.setIsRecentLogined(ApplicationContextProvider.autoContext!!, false)
        Bus.post(UserEvent.Cleared)
    }

    private fun getLastCredential(idp: IdP?): Credential? {
        // A null idp gives a null key, and EnumMap.get(null) returns null, so the result is null
        // and the dialog opens without a prefilled credential.
        return idPMap[idp?.toModule()]?.lastCredential
    }

    private fun getLastIdP(activity: Activity): IdP? {
        // The stored domain string is turned into an IdP by IdP.fromDomain.
        val last = SharePreferenceUtils.getLastIdP(activity)
        LogUtils.debug({ tag }, { "getLastIdP = $last" }, true)
        return IdP.fromDomain(last)
    }

    internal fun withActivity(action: (Activity) -> Unit) {
        // The activity is held only weakly, so once it is collected every action passed here is
        // skipped without notice.
        loginCacheActivity?.get()?.let { action.invoke(it) }
    }

    internal fun linkIdentity(
        user: User, credential: Credential, linkCredential: Credential
    ) {
        // 展示登录中的蒙层，因为普通的直接绑定操作，可能需要一点时间。
        LoadingDialogUtil.show(300)
        // Runs the linking on the main dispatcher, the same thread the Bus handlers use.
        CoroutineScope(Dispatchers.Main).launch {
            linkIdentityCoroutine(user, linkCredential, credential)
        }
    }

    /**
     * Checks run in order. A listed link error gets the client dialog and its cached login info is
     * deleted. A network error, or any 5xx status, gets a retry dialog. Anything else fails the
     * login and deletes the cached info.
     */
    internal fun linkIdentityFail(
        user: User, error: InternalError, credential: Credential, linkCredential: Credential
    ) {
        val serverError = error.convert(ServerError::class.java)
        val httpClientError = error.convert(NetWorkError::class.java)
        // Tested first, so a 503 whose error is "linked_user_already_exists" still gets the client
        // dialog, not the retry one.
        if (serverError != null && isLinkIdentityError(serverError.error)) {
            signFailWithClientError(linkCredential, error, serverError.error)
            // 发生意外的逻辑，清理缓存信息。
            Bus.deleteLoginInfo(user.externalId)
            return
        }
        // When serverError is null, the safe call gives null, and null in 500..599 is false, so
        // only an actual NetWorkError or a 5xx status reaches the retry.
        if (httpClientError != null || serverError?.statusCode in 500..599) {
            // 网络或服务端错误，弹框让用户重试绑定
            // Retry repeats the whole link with the same user and credentials.
            signFailWithServerError(error.errorMsg, LinkIdentityFailRetry(user, credential, linkCredential))
            return
        }
        Callback.onLoginFail(error)
        Bus.deleteLoginInfo(user.externalId)
    }

    private fun isLinkIdentityError(responseError: String): Boolean =
        responseError in interceptLinkIdentityErrorList

    private fun signInAndLinkIdentity(
        credential: Credential, linkCredential: Credential
    ) {
        signIn(credential, SignInAndLinkIdentityCallback(credential, linkCredential))
    }

    /**
     * TapTap, WeiXin and Privetec credentials go to the welcome dialog. The cloud-game credential
     * is handed to cloudGameHandler and does nothing when no handler was created. Every other
     * credential completes at once through loginSuccess.
     */
    internal fun signInSuccess(credential: Credential) {
        if (credential is PrivetecCredential || credential is TapTapCredential || credential is WeiXinCredential) {
            showWelcomeUserDialog(credential)
        } else if (credential is DouyinCloudGamePrivetecCredential) {
            // user must already be set here, or !! throws.
            cloudGameHandler?.onSignInSuccess(user!!)
        } else {
            loginSuccess()
        }
    }

    /**
     * signIn 负责将三方 credential 进行接入中心的登录逻辑，成功后回调登录用户。
     */
    internal fun signIn(credential: Credential, successAction: (User) -> Unit) {

        // 处理登录逻辑之前需要把上次登录的方式，记写入缓存。
        val idp = credential.idp
        LogUtils.debug({ tag }, { "signIn idp $idp" }, true)
        // Written before the request, so the last idp changes even when the sign-in later fails.
        SharePreferenceUtils.setLastIdP(ApplicationContextProvider.autoContext!!, idp)
        // Runs on the main thread, so user, the callbacks and the dialogs are never touched from
        // another thread.
        CoroutineScope(Dispatchers.Main).launch {
            signInBody(credential, successAction)
        }
    }

    /// 完成反馈
    internal fun signInCompletion(
        success: Boolean, credential: Credential, error: InternalError? = null
    ) {
        // Only modules whose moduleName equals credential.idp are told the outcome; a non-matching
        // idp string reaches none.
        LogUtils.info(
            tag, "signInCompletion idp = ${credential.idp} error = $error"
        )
        idPMap.forEach {
            if (it.key.moduleName == credential.idp) {
                it.value.signInCompletion(success, credential, error)
            }
        }
    }

    /**
     * In GLOBAL mode the recent flag is cleared first, so any failure disables silent re-login.
     * For example, a GLOBAL 401 with an unlisted error clears the flag and reopens the selection
     * dialog without calling onLoginFail, while CHINA mode calls onLoginFail.
     */
    internal fun signInFail(error: InternalError, credential: Credential) {
        // 获取当前的登录模式
        val mode = GlobalParameters.sdkUiMode
        val serverError = error.convert(ServerError::class.java)
        val httpClientError = error.convert(NetWorkError::class.java)

        // 如果是海外模式, 清除最近登录信息
        if (mode == UIMode.GLOBAL) {
            SharePreferenceUtils.setIsRecentLogined(ApplicationContextProvider.autoContext!!, false)
        }
        // 如果错误信息是 token 或防沉迷相关错误, 处理登录失败
        if (serverError != null && isTokenOrAntiAddictionError(serverError.error)) {
            signFailWithClientError(credential, error, serverError.error)
            return
        }
        // SignInFailRetry carries the original error as well as the credential.
        if (httpClientError != null || serverError?.statusCode in 500..599) {
            // 网络或服务端错误，弹框让用户重试登录
            // Retry signs in again with the same credential. The last idp is written again.
            signFailWithServerError(error.errorMsg, SignInFailRetry(credential, error))
            return
        }
        // 根据不同的模式处理登录失败
        when (mode) {
            UIMode.CHINA -> {
                // 中国区登录失败
                Callback.onLoginFail(error)
            }

            UIMode.GLOBAL -> {
                // 海外区登录失败，重新打开登录选择弹窗
                withActivity {
                    GlobalLoginDialog.show(it)
                }
            }

            else -> {}
        }
    }

    /**
     * Launched on MainScope so the dialog is built on the main thread whatever thread calls this.
     */
    private fun signFailWithClientError(
        credential: Credential, error: InternalError, serverError: String
    ) = MainScope().launch {
        signFailWithClientErrorAction(serverError, error, credential)
    }

    /**
     * Uses the cached activity; without one, no dialog appears, but onLoginFail still reports the
     * error.
     */
    private fun showRetryLoginDialog(error: InternalError) {
        withActivity(RetryLoginAction(error))
    }

    /**
     * onRetry is the action the dialog's retry path calls.
     */
    private fun signFailWithServerError(message: String, onRetry: () -> Unit) =
        MainScope().launch {
            signFailWithServerErrorAction(message, onRetry)
        }

    internal fun getSignFailWithClientErrorTitle(serverError: String): String {
        // The three anti-addiction codes share one title. INVALID_CREDENTIAL and
        // IDP_MUST_LINK_PRIVETEC use the common title.
        val id = when (serverError) {
            // Any code not listed, such as "current_user_already_linked", falls to the common
            // title.
            ACCESS_DENIED -> R.string.combo_login_access_denied_dialog_title
            FANG_CHEN_MI_TIME_RESTRICTED -> R.string.combo_login_fangchenmi_dialog_title
            GAME_AGE_RESTRICTED -> R.string.combo_login_fangchenmi_dialog_title
            FANG_CHEN_MI_AGE_RESTRICTED -> R.string.combo_login_fangchenmi_dialog_title
            else -> R.string.combo_common_dialog_title
        }
        return getStringById(id)
    }

    private fun identityExists(
        credential: Credential, externalId: String
    ) {
        // Only TapTap credentials get "taptap"; any other credential type passes an empty string.
        val idp = when (credential) {
            is TapTapCredential -> "taptap"
            else -> ""
        }
        // The loading dialog is shown before the coroutine starts.
        LoadingDialogUtil.show()
        CoroutineScope(Dispatchers.Main).launch {
            identityExistsCoroutine(idp, externalId, credential)
        }
    }

    internal fun setKickOut(dialog: FangchenmiAlertDialog) {
        // Pressing the button, or the end of the countdown, reports the kick-out.
        dialog.setKnowBtnClickListener(KickOutDialogListener())
        // The countdown starts once the listener is attached.
        dialog.setStartTimer()
    }

    private fun showFangchenmiKickOutDialog() {
        // kickOutRunnable calls this method, so whatever posts that runnable to handler leads
        // here, and the dialog work then runs on MainScope.
        MainScope().launch(block = showFangchenmiKickOutDialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckIdentityExists(message: CheckIdentityExistsMessage) {
        // Forwards the message's credential and external id to identityExists.
        identityExists(message.credential, message.externalId)
    }
}
