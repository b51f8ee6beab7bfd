package com.privetec.sdk.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent

import com.privetec.sdk.api.model.ComboSDKLoginInfo
import com.privetec.sdk.api.model.options.AdsOptions
import com.privetec.sdk.api.model.options.CheckAnnouncementsOptions
import com.privetec.sdk.api.model.options.ComboSDKFeature
import com.privetec.sdk.api.model.options.ComboSDKPurchaseOptions
import com.privetec.sdk.api.model.options.ComboSDKRoleInfo
import com.privetec.sdk.api.model.options.ComboSDKSetupOptions
import com.privetec.sdk.api.model.options.ComboSDKShareOptions
import com.privetec.sdk.api.model.options.ComboSDKShareTarget
import com.privetec.sdk.api.model.options.ComboSDKUpdateGameOptions
import com.privetec.sdk.api.model.options.ComplainOptions
import com.privetec.sdk.api.model.options.GetAnnouncementsOptions
import com.privetec.sdk.api.model.options.LanguagePreference
import com.privetec.sdk.api.model.options.OpenAnnouncementsOptions
import com.privetec.sdk.api.model.options.PromoPseudoPurchaseOptions
import com.privetec.sdk.api.model.options.RedeemGiftCodeOptions
import com.privetec.sdk.api.utils.convert
import com.privetec.sdk.api.utils.convertListener
import com.privetec.sdk.api.utils.convertToComboSDKShareTarget
import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.model.GameUrl

import java.util.ArrayList

/**
 * Public facade: every call forwards to Combo, usually after converting options to Combo's model
 * and wrapping the listener with convertListener. The constructor is private, so the only instance
 * is the one exposed by instance.
 */
class ComboSDK private constructor() {

    companion object {
        const val tag = "ComboSDK# "

        /**
         * JvmStatic gives Java callers ComboSDK.getInstance() instead of going through Companion.
         */
        @JvmStatic
        val instance: ComboSDK = SingletonHolder.holder
    }


    /**
     * 登录开始
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发登录行为的 Activity，类型：Activity
     * @param listener 登录回调，类型：ComboSDKLoginListener
     *
     */
    fun login(activity: Activity, listener: ComboSDKLoginListener) {
        // The caller's listener is not handed to Combo directly. Combo calls the convertListener
        // wrapper, which then reports to the caller's listener.
        Combo.login(activity, convertListener(listener))
    }


    /**
     * 登出
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发登出行为的 Activity，类型：Activity
     * @param listener 登出回调，类型：ComboSDKLogoutListener
     *
     */
    fun logout(activity: Activity, listener: ComboSDKLogoutListener) {
        Combo.logout(activity, convertListener(listener))
    }


    /**
     * Nested object with JvmStatic members, so Java calls
     * ComboSDK.PrivetecAccount.manageAccount(activity) without an instance.
     */
    object PrivetecAccount {

        /**
         * 管理账号
         * 前提条件：调用 [setup] 并回调成功
         *
         * @param activity 触发跳转行为的 Activity，类型：Activity
         */
        @JvmStatic
        fun manageAccount(activity: Activity) = Combo.manageAccount(activity)

        /**
         * 修改密码
         * 前提条件：调用 [setup] 并回调成功
         *
         * @param activity 触发跳转行为的 Activity，类型：Activity
         */
        @JvmStatic
        fun changePassword(activity: Activity) = Combo.changePassword(activity)

        /**
         * 删除账号
         * 前提条件：调用 [setup] 并回调成功
         *
         * @param activity 触发跳转行为的 Activity，类型：Activity
         */
        @JvmStatic
        fun deleteAccount(activity: Activity) = Combo.deleteAccount(activity)


        /**
         * 获取用户ID
         * 只有在 [ComboSDKLoginListener] 回调成功后调用才是有效的
         */
        @JvmStatic
        val userId: String
            get() = Combo.getUserId()
    }


    /**
     * 充值
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发充值行为的 Activity，类型：Activity
     * @param options  充值参数，类型：ComboSDKPurchaseOptions
     * @param listener 充值回调，类型：ComboSDKPurchaseListener
     *
     */
    fun purchase(activity: Activity, options: ComboSDKPurchaseOptions, listener: ComboSDKPurchaseListener) {
        // A null productDescription is sent as an empty string. orderToken is passed unchanged.
        Combo.purchase(activity, options.orderToken, options.productDescription ?: "", convertListener(listener))
    }


    /**
     * 悄悄充
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发充值行为的 Activity，类型：Activity
     */
    fun promoPseudoPurchase(activity: Activity, options: PromoPseudoPurchaseOptions) {
        // A null amount is sent as 0, so omitting it never throws here.
        Combo.promoPseudoPurchase(activity, options.amount ?: 0)
    }


    /**
     * 退出游戏
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发退出行为的 Activity，类型：Activity
     * @param listener 退出回调，类型：ComboSDKQuitListener
     *
     */
    fun quit(activity: Activity, listener: ComboSDKQuitListener) {
        Combo.quit(activity, convertListener(listener))
    }


    /**
     * 启动
     * 建议在 [Activity.onCreate] 阶段调用
     *
     * @param activity 触发启动行为的 Activity，类型：Activity
     * @param options  启动参数，类型：ComboSDKSetupOptions
     * @param listener 启动回调，类型：ComboSDKSetupListener
     *
     */
    fun setup(activity: Activity, options: ComboSDKSetupOptions, listener: ComboSDKSetupListener) {
        // convert(options) maps the public setup options to Combo's model before setup starts.
        Combo.setup(activity, convert(options), convertListener(listener))
    }


    /**
     * 用户行为举报
     *
     * @param activity 触发举报行为的 Activity，类型：Activity
     * @param options  举报参数，类型：ComplainOptions
     * @param listener 举报回调，类型：ComplainListener
     *
     */
    fun complain(activity: Activity, options: ComplainOptions, listener: ComplainListener) {
        // Unlike setup, the options object is passed to Combo unconverted.
        Combo.complain(activity, options, convertListener(listener))
    }


    /**
     * 上报角色创建事件
     * @param roleInfo 自定义的上报参数，推荐使用 ComboSDKRoleInfo 类
     */
    fun reportCreateRole(roleInfo: ComboSDKRoleInfo) {
        // Only AbstractMethodError is caught. The report is dropped with a printed stack trace
        // instead of crashing the game, and any other exception still reaches the caller.
        try {
            Combo.reportCreateRole(convert(roleInfo))
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
    }


    /**
     * 上报角色进入事件
     * @param roleInfo 自定义的上报参数，推荐使用 ComboSDKRoleInfo 类
     */
    fun reportEnterGame(roleInfo: ComboSDKRoleInfo) {
        // Same guard as reportCreateRole: only AbstractMethodError is swallowed.
        try {
            Combo.reportEnterGame(convert(roleInfo))
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
    }


    /**
     * 上报抖音自定义事件。仅支持上报抖音广告平台
     * 注意：仅在 REPORT_DOUYIN_CUSTOM_EVENT 功能可用时才会上报
     * @param eventName 要上报的自定义事件名称，需要与后台申请的自定义事件名称一致
     * @param parameters map类型，事件的自定义参数
     */
    fun reportDouyinCustomEvent(eventName: String, parameters: Map<String, String>) {
        // If the feature is unavailable, the call returns silently, with no error and nothing
        // sent.
        if (!isFeatureAvailable(ComboSDKFeature.REPORT_DOUYIN_CUSTOM_EVENT)) {
            return
        }
        Combo.reportDouyinCustomEvent(eventName, parameters)
    }


    /**
     * 检测功能是否可用
     *
     * @param feature 要检测的功能项，类型：ComboSDKFeature
     * @return 特定功能是否可用
     */
    fun isFeatureAvailable(feature: ComboSDKFeature): Boolean {
        // The public feature enum is converted to Combo's own feature type before the check.
        return Combo.isFeatureAvailable(convert(feature))
    }


    /**
     * 预拉广告
     *
     * @param activity  触发预拉行为的 Activity，类型：Activity
     * @param options   广告的参数，类型：AdsOptions
     * @param listener  预拉广告回调，类型：ComboSDKPreloadAdListener
     */
    fun preloadAd(activity: Activity, options: AdsOptions, listener: ComboSDKPreloadAdListener) {
        // A null scenarioId is sent as an empty string. placementId is required.
        Combo.preloadAd(activity, options.placementId, options.scenarioId ?: "", convertListener(listener));
    }


    /**
     * 展示广告
     *
     * @param activity  触发展示行为的 Activity，类型：Activity
     * @param options   广告的参数，类型：AdsOptions
     * @param listener  展示广告回调，类型：ComboSDKShowAdListener
     */
    fun showAd(activity: Activity, options: AdsOptions, listener: ComboSDKShowAdListener) {
        // Same null-to-empty mapping of scenarioId as in preloadAd.
        Combo.showAd(activity, options.placementId, options.scenarioId ?: "", convertListener(listener));
    }


    /**
     * 监听踢人回调
     *
     * @param listener 需要监听下线的回调
     */
    fun registerKickOut(listener: ComboSDKKickOutListener) {
        // The wrapped listener is kept by Combo, so kick-out events reach it after this call
        // returns.
        Combo.registerKickOut(convertListener(listener))
    }


    /**
     * onConfigurationChanged
     *
     */
    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        Combo.onConfigurationChanged(activity, newConfig)
    }


    /**
     * onRestart
     *
     */
    fun onRestart(activity: Activity) {
        // Lifecycle hooks from here down only forward their arguments to Combo. Each one acts only
        // if the host Activity calls it from the matching callback.
        Combo.onRestart(activity)
    }


    /**
     * onRestoreInstanceState
     *
     */
    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {
        Combo.onRestoreInstanceState(activity, savedInstanceState)
    }


    /**
     * onSaveInstanceState
     *
     */
    fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        Combo.onSaveInstanceState(activity, outState)
    }


    /**
     * 打开短链接
     */
    fun openShortLink(activity: Activity, shortLink: String, gameData: Map<String, String>, listener: ComboSDKOpenShortLinkListener) {
        Combo.openShortLink(activity, shortLink, gameData, convertListener(listener))
    }


    /**
     * 获取SDK的版本号
     *
     * @return SDK 版本号
     */
    val version: String
        get() = Combo.version


    /**
     * 应用 Application 的 attachBaseContext
     */
    fun onApplicationAttachBaseContext(base: Context) {
        Combo.onApplicationAttachBaseContext(base)
    }


    /**
     * 应用 Application 的 onCreate
     */
    fun onApplicationCreate(application: Application) {
        // Takes the Application, so it is called from Application.onCreate rather than from an
        // Activity.
        Combo.onApplicationCreate(application)
    }

    /**
     * Activity 的返回键
     */
    fun onBackPressed(activity: Activity) {
        Combo.onBackPressed(activity)
    }

    /**
     * 管理app权限
     */
    fun openAppSettings(context: Context) {
        Combo.openAppSettings(context)
    }

    /**
     * Activity 的 onActivityResult
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // A null data Intent is forwarded unchanged.
        Combo.onActivityResult(activity, requestCode, resultCode, data)
    }


    /**
     * Activity 的 onCreate
     */
    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        // savedInstanceState is null on a first launch and is forwarded as is.
        Combo.onCreate(activity, savedInstanceState)
    }


    /**
     * Activity 的 onDestroy
     */
    fun onDestroy(activity: Activity) {
        Combo.onDestroy(activity)
    }


    /**
     * Activity 的 onKeyDown
     */
    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent?) {
        Combo.onKeyDown(activity, keyCode, event)
    }


    /**
     * Activity 的 onNewIntent
     */
    fun onNewIntent(activity: Activity, intent: Intent?) {
        Combo.onNewIntent(activity, intent)
    }


    /**
     * Activity 的 onPause
     */
    fun onPause(activity: Activity) {
        Combo.onPause(activity)
    }

    /**
     * Activity 的 onRequestPermissionsResult
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Combo.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }


    /**
     * Activity 的 onResume
     */
    fun onResume(activity: Activity) {
        Combo.onResume(activity)
    }


    /**
     * Activity 的 onStart
     */
    fun onStart(activity: Activity) {
        Combo.onStart(activity)
    }

    /**
     * Activity 的 onStop
     */
    fun onStop(activity: Activity) {
        Combo.onStop(activity)
    }


    /**
     * Activity 的 onWindowFocusChanged
     */
    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        Combo.onWindowFocusChanged(activity, hasFocus)
    }


    /**
     * 获取游戏 ID
     *
     * @return 游戏 ID
     */
    val gameId: String
        get() = Combo.gameId


    /**
     * 获取变体
     *
     * @return 变体
     */
    val variant: String
        get() = Combo.getVariant()


    /**
     * 获取子变体
     *
     * @return 子变体
     */
    val subvariant: String
        get() = Combo.getSubvariant()


    /**
     * 获取发行商
     *
     * @return 发行商
     */
    val distro: String
        get() = Combo.distro


    /**
     * 获取参数列表
     *
     * @return 参数列表
     */
    val parameters: Map<String, Any>
        get() = Combo.parameters


    /**
     * 获取登陆信息
     *
     * @return [ComboSDKLoginInfo]，登陆成功回调后使用，结果可能为 null
     */
    val loginInfo: ComboSDKLoginInfo?
        get() {
            // Returns null when Combo has no login data, for example before a successful login.
            val loginData = Combo.loginInfo ?: return null
            // Only comboId, identityToken and idp are copied into the public ComboSDKLoginInfo.
            return ComboSDKLoginInfo(loginData.comboId, loginData.identityToken, loginData.idp)
        }

    /**
     * 获取设备 ID
     *
     * @return 设备ID
     */
    val deviceId: String
        get() = Combo.getDeviceId()


    /**
     * 注册应用内更新
     */
    fun updateApp(activity: Activity, listener: ComboSDKUpdateAppListener) {
        Combo.updateApp(activity, convertListener(listener));
    }


    /**
     * 更新游戏内资源
     */
    fun updateGame(activity: Activity, options: ComboSDKUpdateGameOptions, listener: ComboSDKUpdateGameListener) {
        // convert(options) maps the public update options to Combo's model.
        Combo.updateGame(activity, convert(options), convertListener(listener));
    }


    /**
     * 重置游客
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发行为的 Activity，类型：Activity
     */
    fun resetGuest(activity: Activity): Boolean {
        // Returns Combo's result unchanged.
        return Combo.resetGuest(activity)
    }


    /**
     * 设置SDK语言
     */
    fun setLanguagePreference(
        activity: Activity,
        languagePreference: LanguagePreference
    ) {
        Combo.setLanguagePreference(activity, languagePreference)
    }

    /**
     * 获取语言配置
     */
    fun getLanguagePreference(
        activity: Activity
    ): LanguagePreference {
        return Combo.getLanguagePreference(activity)
    }


    /**
     * 打开公告
     */
    fun openAnnouncements(
        activity: Activity,
        options: OpenAnnouncementsOptions,
        listener: OpenAnnouncementsListener
    ) {
        // The profile, level, width and height fields are passed positionally, so their order must
        // match Combo.openAnnouncements.
        Combo.openAnnouncements(activity, options.profile, options.level, options.width, options.height, convertListener(listener))
    }

    /**
     * 公告
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发行为的 Activity，类型：Activity
     */
    fun getAnnouncements(
        activity: Activity,
        options: GetAnnouncementsOptions,
        listener: GetAnnouncementsListener
    ) {
        // Takes only profile and level. Unlike openAnnouncements, there are no width and height.
        Combo.getAnnouncements(activity, options.profile, options.level, convertListener(listener))
    }

    /**
     * 检查公告：判断是否有公告弹窗需要弹出
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发行为的 Activity，类型：Activity
     */
    fun checkAnnouncements(activity: Activity, options: CheckAnnouncementsOptions, listener: CheckAnnouncementsListener) {
        Combo.checkAnnouncements(activity, options.profile, options.level, convertListener(listener))
    }

    /**
     * 客服中心-联系客服
     *
     * @param activity 触发行为的 Activity，类型：Activity
     */
    fun contactSupport(activity: Activity) {
        Combo.contactSupport(activity)
    }

    /**
     * 打开游戏链接
     *
     * @param activity 触发行为的 Activity，类型：Activity
     * @param url 跳转链接
     */
    fun openGameUrl(activity: Activity, url: GameUrl ) {
        Combo.openGameUrl(activity, url)
    }

    /**
     * 获取下载链接
     */
    fun getDownloadUrl(listener: ComboSDKDownloadUrlListener) {
        Combo.getDownloadUrl(convertListener(listener))
    }

    /**
     * 跳转礼包兑换界面
     * 前提条件：调用 [setup] 并回调成功
     *
     * @param activity 触发行为的 Activity，类型：Activity
     * @param opts 跳转礼包兑换界面的参数，类型：RedeemGiftCodeOptions
     * @param listener 回调
     */
    fun redeemGiftCode(activity: Activity, opts: RedeemGiftCodeOptions, listener: RedeemGiftCodeListener) {
        // The options object is passed unconverted, as in complain.
        Combo.redeemGiftCode(activity, opts, convertListener(listener))
    }

    /**
     * 获得当前语言标识
     */
    fun getLanguageCode(activity: Activity): String {
        return Combo.getLanguageCode()
    }

    /**
     * 获取已支持的外部分享的渠道列表
     *
     * @return 支持的外部分享列表
     */
    fun getAvailableShareTargets(): ArrayList<ComboSDKShareTarget> {
        // Combo's share targets are mapped to the public ComboSDKShareTarget type before being
        // returned.
        return convertToComboSDKShareTarget(Combo.getAvailableShareTargets())
    }

    /**
     * 外部分享
     *
     * @param activity 触发行为的 Activity，类型：Activity
     * @param options 参数
     * @param listener 回调
     */
    fun share(activity: Activity, options: ComboSDKShareOptions, listener: ComboSDKShareListener) {
        // convert(options) maps the share options to Combo's model before sharing.
        Combo.share(activity, convert(options), convertListener(listener))
    }

    /**
     * A Kotlin object is initialized on first access, so the single ComboSDK is created when
     * instance is first read, and that creation is thread-safe.
     */
    private object SingletonHolder {
        val holder = ComboSDK()
    }
}
