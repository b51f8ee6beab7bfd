package com.privetec.sdk.combo

import com.privetec.sdk.api.model.Announcement
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.ad.ShowAdStatus
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 此类只供内部使用，用于分发 SDK 回调函数
 */
internal object Callback {

    /**
     * Every dispatch below follows one rule. The listener is read when the main-scope coroutine
     * runs, not when the on* method is called. It is invoked at most once and then cleared, so
     * each registration receives exactly one result.
     */
    const val tag = "SdkCallback# "

    /**
     * Each operation has a single slot. Registering a second listener before the first result
     * arrives replaces it, and only the newer listener is notified.
     */
    private var setupListener: SetupListener? = null
    private var loginListener: LoginListener? = null
    private var logoutListener: LogoutListener? = null
    private var quitListener: QuitListener? = null
    private var showAdListener: ShowAdListener? = null
    private var shareListener: ShareListener? = null
    private var purchaseListener: PurchaseListener? = null
    private var complainListener: ComplainListener? = null
    private var kickOutListener: KickOutListener? = null
    private var preloadListener: PreloadAdListener? = null
    private var getAnnouncementsListener: GetAnnouncementsListener? = null
    private var checkAnnouncementsListener: CheckAnnouncementsListener? = null
    private var openAnnouncementsListener: OpenAnnouncementsListener? = null
    private var openShortLinkListener: OpenShortLinkListener? = null
    private var updateGameListener: UpdateGameListener? = null
    private var updateAppListener: UpdateAppListener? = null
    private var redeemGiftCodeListener: RedeemGiftCodeListener? = null

    fun onSetupSuccess(distro: String,
                       gameId: String,
                       sdkVersion: String,
                       thinkingDataSuperProperties: Map<String, Any>) {
        LogUtils.debug({ tag }, { "" })
        // The call is posted to MainScope so that listeners run on the main dispatcher, whatever
        // thread reported the result. A setSetupListener call that lands before this coroutine
        // runs decides who is notified.
        MainScope().launch {
            //初始化成功
            setupListener?.setupSuccess(
                SetupResult(
                    distro = distro,
                    gameId = gameId,
                    sdkVersion = sdkVersion,
                    thinkingDataSuperProperties = thinkingDataSuperProperties
                )
            )
            // Clearing happens after the callback returns. A listener registered from inside
            // setupSuccess is therefore removed by this line.
            setSetupListener(null)
        }
    }

    fun onSetupFail(internalError: InternalError) {
        LogUtils.debug({ tag }, { "onSetupFail" }, true)
        MainScope().launch {
            // The finally block clears the listener even if ErrorHandler.handle or setupFail
            // throws. The success path has no such guard, so a throw there leaves the listener
            // registered.
            try {
                //错误统一处理，根据错误码进行对应提示，接入方自行实现
                ErrorHandler.handle(internalError)
                setupListener?.setupFail(
                    SdkError(
                        code = internalError.code.code,
                        message = internalError.message
                    )
                )
            } finally {
                setSetupListener(null)
            }
        }
    }

    fun onLoginSuccess(user: User) {
        LogUtils.debug({ tag }, { "$user" })
        MainScope().launch {
            loginListener?.loginSuccess(
                LoginResult(
                    token = user.token,
                    comboId = user.comboId,
                    gameId = Config.sAppId ?: "",
                    uid = user.uid,
                    userName = user.userName,
                    verified = user.verified,
                    verifiedTips = user.verifiedTip ?: "",
                    age = user.age ?: -1,
                    isVisitor = user.isVisitor
                )
            )
            setLoginListener(null)
        }
    }

    fun onLoginFail(internalError: InternalError) {
        LogUtils.debug({ tag }, { "error: $internalError" }, true)
        MainScope().launch {
            // The finally block clears the listener even if the shared error handling or loginFail
            // throws.
            try {
                //错误统一处理，根据错误码进行对应提示，接入方自行实现
                ErrorHandler.handle(internalError)
                loginListener?.loginFail(
                    SdkError(
                        code = internalError.code.code,
                        message = internalError.message
                    )
                )
            } finally {
                // This runs after loginFail returns, so a login listener set from inside loginFail
                // for a retry is discarded here.
                setLoginListener(null)
            }
        }
    }

    fun onLogout(comboId: String) {
        LogUtils.debug({ tag }, { "onLogout comboId = $comboId" })
        MainScope().launch {
            logoutListener?.logoutSuccess(LogoutResult(comboId = comboId))
            setLogoutListener(null)
        }
    }

    fun onLogoutFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            logoutListener?.logoutFail(
                SdkError(
                    code = error.code.code,
                    message = error.message
                )
            )
            setLogoutListener(null)
        }
    }

    fun onQuit() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            quitListener?.quitSuccess()
            setQuitListener(null)
        }
    }

    fun onQuitFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            quitListener?.quitFail(
                SdkError(
                    code = error.code.code,
                    message = error.message
                )
            )
            setQuitListener(null)
        }
    }

    fun onShowAd(showAdStatus: ShowAdStatus, adToken: String = "") {
        LogUtils.debug({ tag },
            { "onShowAd: showAdStatus=${showAdStatus.name}, adToken=$adToken" })
        MainScope().launch {
            // Success always reports ErrorCode.SDK_ERROR_AD_FILLED as the code. The actual outcome
            // travels in ShowAdResult.result from showAdStatus, and the token is empty unless the
            // caller supplies one.
            showAdListener?.displayCompletion(
                ErrorCode.SDK_ERROR_AD_FILLED,
                ShowAdResult(
                    token = adToken,
                    result = showAdStatus.result
                )
            )
            setShowAdListener(null)
        }
    }

    fun onShowAdFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            // On failure, the error code is passed in place of SDK_ERROR_AD_FILLED and result is 0
            // with the default token.
            showAdListener?.displayCompletion(
                error.code.code,
                ShowAdResult(result = 0)
            )
            setShowAdListener(null)
        }
    }

    fun onShareSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            shareListener?.shareSuccess()
            setShareListener(null)
        }
    }

    fun onShareFail(error: InternalError) {
        LogUtils.debug({ tag }, { "onShareFail" })
        MainScope().launch {
            shareListener?.shareFail(
                SdkError(
                    code = error.code.code,
                    message = error.message
                )
            )
            setShareListener(null)
        }
    }

    fun onPurchaseSuccess(orderId: String) {
        LogUtils.debug({ tag }, { "onPurchaseSuccess orderId = $orderId" })
        MainScope().launch {
            purchaseListener?.purchaseSuccess(CIPayResult(orderId))
            setPurchaseListener(null)
        }
    }

    fun onPurchaseFail(internalError: InternalError) {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            // SDK_ERROR_ORDER_LOGIN goes through ErrorHandler.handle first. The listener then
            // receives -1 and a null message instead of the real code. Every other error passes
            // its code and message through unchanged.
            when (internalError.code) {
                ErrorCode.SDK_ERROR_ORDER_LOGIN -> {
                    //该用户不是下单用户，无法发起支付
                    try {
                        //错误统一处理，根据错误码进行对应提示，接入方自行实现
                        ErrorHandler.handle(internalError)
                        purchaseListener?.purchaseFail(
                            -1,
                            null
                        )
                    } finally {
                        // The finally block clears the listener even if ErrorHandler.handle or
                        // purchaseFail throws.
                        setPurchaseListener(null)
                    }
                }
                else -> {
                    purchaseListener?.purchaseFail(
                        internalError.code.code,
                        internalError.message
                    )
                    // This clear is not in a finally block, so it is skipped if purchaseFail
                    // throws.
                    setPurchaseListener(null)
                }
            }
        }
    }

    fun onComplain() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            complainListener?.complainSuccess()
            setComplainListener(null)
        }
    }

    fun onComplainFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })

        MainScope().launch {
            complainListener?.complainFail(
                SdkError(
                    code = error.code.code,
                    message = error.message
                )
            )
            setComplainListener(null)
        }
    }

    fun onPreloadAd(placementId: String) {
        LogUtils.debug({ tag }, { "onPreloadAd" })
        MainScope().launch {
            preloadListener?.preloadSuccess(placementId)
            setPreloadAdListener(null)
        }
    }

    fun onKickOut(adultTip: Boolean) {
        LogUtils.debug({ tag }, { "onKickOut: adultTip=$adultTip" })
        MainScope().launch {
            // The kick-out listener is cleared after the first notification. Later kick-outs reach
            // no one until a listener is registered again.
            kickOutListener?.userOutOfGame(UserOutOfGameInfo(adultTip = adultTip))
            setKickOutListener(null)
        }
    }

    fun onPreloadFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            // Only the numeric code is passed on, without the error message. The same applies to
            // the announcement, short-link, update and gift-code failures below.
            preloadListener?.preloadFail(error.code.code)
            setPreloadAdListener(null)
        }
    }

    fun onCheckAnnouncements(newAnnouncementsAvailable: Boolean) {
        LogUtils.debug({ tag }, { "onCheckAnnouncements newAnnouncementsAvailable = $newAnnouncementsAvailable" })
        MainScope().launch {
            checkAnnouncementsListener?.checkAnnouncements(newAnnouncementsAvailable)
            setCheckAnnouncementsListener(null)
        }
    }

    fun onCheckAnnouncementsFail(error: InternalError) {
        LogUtils.debug({ tag }, { "onCheckAnnouncementsFail error = $error" })
        MainScope().launch {
            checkAnnouncementsListener?.checkAnnouncementsFail(error.code.code)
            setCheckAnnouncementsListener(null)
        }
    }

    /**
     * The list is forwarded as received, including when it is empty.
     */
    fun onGetAnnouncements(announcements: List<Announcement>) {
        LogUtils.debug({ tag }, { "announcements = $announcements" })

        MainScope().launch {
            getAnnouncementsListener?.getAnnouncements(announcements)
            setGetAnnouncementsListener(null)
        }
    }

    fun onGetAnnouncementsFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            getAnnouncementsListener?.getAnnouncementsFail(error.code.code)
            setGetAnnouncementsListener(null)
        }
    }

    fun onOpenAnnouncements() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            openAnnouncementsListener?.openAnnouncements()
            setOpenAnnouncementsListener(null)
        }
    }

    fun onOpenAnnouncementsFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            openAnnouncementsListener?.openAnnouncementsFail(error.code.code)
            setOpenAnnouncementsListener(null)
        }
    }

    fun onOpenShortLinkSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            openShortLinkListener?.openShortLinkSuccess()
            setOpenShortLinkListener(null)
        }
    }

    fun onOpenShortLinkFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            openShortLinkListener?.openShortLinkFail(error.code.code)
            setOpenShortLinkListener(null)
        }
    }

    fun onUpdateGameSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            updateGameListener?.updateGameSuccess()
            setUpdateGameListener(null)
        }
    }

    fun onUpdateGameFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            updateGameListener?.updateGameFail(error.code.code)
            setUpdateGameListener(null)
        }
    }

    fun onUpdateAppSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            updateAppListener?.updateAppSuccess()
            setUpdateAppListener(null)
        }
    }

    fun onUpdateAppFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            updateAppListener?.updateAppFail(error.code.code)
            setUpdateAppListener(null)
        }
    }

    fun onRedeemGiftCode() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            redeemGiftCodeListener?.redeemSuccess()
            setRedeemGiftCodeListener(null)
        }
    }

    fun onRedeemGiftCodeFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            redeemGiftCodeListener?.redeemFail(error.code.code)
            setRedeemGiftCodeListener(null)
        }
    }

    /**
     * Passing null unregisters the listener. The dispatch methods call these setters with null
     * after notifying, which makes every listener one-shot.
     */
    fun setCheckAnnouncementsListener(checkAnnouncementsListener: CheckAnnouncementsListener?) {
        this.checkAnnouncementsListener = checkAnnouncementsListener
    }

    fun setComplainListener(complainListener: ComplainListener?) {
        this.complainListener = complainListener
    }

    fun setGetAnnouncementsListener(getAnnouncementsListener: GetAnnouncementsListener?) {
        this.getAnnouncementsListener = getAnnouncementsListener
    }

    fun setKickOutListener(kickOutListener: KickOutListener?) {
        this.kickOutListener = kickOutListener
    }

    fun setLoginListener(loginListener: LoginListener?) {
        this.loginListener = loginListener
    }

    fun setLogoutListener(logoutListener: LogoutListener?) {
        this.logoutListener = logoutListener
    }

    fun setOpenAnnouncementsListener(openAnnouncementsListener: OpenAnnouncementsListener?) {
        this.openAnnouncementsListener = openAnnouncementsListener
    }

    fun setOpenShortLinkListener(openShortLinkListener: OpenShortLinkListener?) {
        this.openShortLinkListener = openShortLinkListener
    }

    fun setPreloadAdListener(preloadListener: PreloadAdListener?) {
        this.preloadListener = preloadListener
    }

    fun setPurchaseListener(purchaseListener: PurchaseListener?) {
        this.purchaseListener = purchaseListener
    }

    fun setQuitListener(quitListener: QuitListener?) {
        this.quitListener = quitListener
    }

    fun setRedeemGiftCodeListener(redeemGiftCodeListener: RedeemGiftCodeListener?) {
        this.redeemGiftCodeListener = redeemGiftCodeListener
    }

    fun setSetupListener(setupListener: SetupListener?) {
        this.setupListener = setupListener
    }

    fun setShareListener(shareListener: ShareListener?) {
        this.shareListener = shareListener
    }

    fun setShowAdListener(showAdListener: ShowAdListener?) {
        this.showAdListener = showAdListener
    }

    fun setUpdateAppListener(updateAppListener: UpdateAppListener?) {
        this.updateAppListener = updateAppListener
    }

    fun setUpdateGameListener(updateGameListener: UpdateGameListener?) {
        this.updateGameListener = updateGameListener
    }
}
