/*
 * Relays SDK results to the game's listeners on the main dispatcher. Callers store one listener
 * per operation through the set* methods or the internal properties. Each on* method logs the
 * event with LogUtils, then launches a coroutine in a fresh MainScope. That coroutine passes the
 * result to a notify* or callbackOn* helper or to a *Task object, except for the three
 * announcement results, which call their listener directly and then null its slot. The coroutine
 * runs after the on* call has returned, so whichever listener is set or cleared in the meantime
 * decides who receives the result.
 */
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
     * each registration receives exactly one result. The show-ad and kick-out listeners are the
     * exception: they stay registered and hear every status change.
     */
    const val tag = "SdkCallback# "

    /**
     * Each slot holds a single listener. Registering a second one for the same operation before
     * the first result arrives replaces the first, and this object keeps no reference to the
     * replaced one. The property and its matching set* method write the same field.
     */
    internal var setupListener: SetupListener? = null
    internal var loginListener: LoginListener? = null
    internal var logoutListener: LogoutListener? = null
    internal var quitListener: QuitListener? = null
    internal var showAdListener: ShowAdListener? = null
    internal var shareListener: ShareListener? = null
    internal var purchaseListener: PurchaseListener? = null
    internal var complainListener: ComplainListener? = null
    internal var kickOutListener: KickOutListener? = null
    internal var preloadListener: PreloadAdListener? = null
    internal var getAnnouncementsListener: GetAnnouncementsListener? = null
    internal var checkAnnouncementsListener: CheckAnnouncementsListener? = null
    internal var openAnnouncementsListener: OpenAnnouncementsListener? = null
    internal var openShortLinkListener: OpenShortLinkListener? = null
    internal var updateGameListener: UpdateGameListener? = null
    internal var updateAppListener: UpdateAppListener? = null
    internal var redeemGiftCodeListener: RedeemGiftCodeListener? = null

    fun onSetupSuccess(distro: String,
                       gameId: String,
                       sdkVersion: String,
                       thinkingDataSuperProperties: Map<String, Any>) {
        // The tag and the message are lambdas, so neither string is built at this call site.
        LogUtils.debug({ tag }, { "" })
        // launch on MainScope dispatches the block instead of running it inline, so this method
        // returns before the setup result is delivered, even when it is called on the main thread.
        MainScope().launch {
            //初始化成功
            notifySetupSuccess(distro, gameId, sdkVersion, thinkingDataSuperProperties)
        }
    }

    fun onSetupFail(internalError: InternalError) {
        LogUtils.debug({ tag }, { "onSetupFail" }, true)
        MainScope().launch {
            // The finally block clears the listener even if onSetupFail throws. The success path
            // has no such guard, so a throw there leaves the listener registered.
            try {
                notifySetupFail(internalError)
            } finally {
                setSetupListener(null)
            }
        }
    }

    fun onLoginSuccess(user: User) {
        LogUtils.debug({ tag }, { "$user" })
        MainScope().launch {
            // The user is captured when onLoginSuccess is called, and the task is built and run
            // only once the coroutine executes.
            LoginSuccessTask(user).run()
        }
    }

    fun onLoginFail(internalError: InternalError) {
        LogUtils.debug({ tag }, { "error: $internalError" }, true)
        MainScope().launch {
            // The finally block clears the listener even if onLoginFail throws.
            try {
                LoginFailTask(internalError).run()
            } finally {
                // This runs after onLoginFail returns, so a login listener set from inside
                // onLoginFail for a retry is discarded here.
                setLoginListener(null)
            }
        }
    }

    fun onLogout(comboId: String) {
        LogUtils.debug({ tag }, { "onLogout comboId = $comboId" })
        MainScope().launch {
            LogoutTask(comboId).run()
        }
    }

    fun onLogoutFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            LogoutFailTask(error).run()
        }
    }

    /**
     * Quit success and quit failure both leave the quit slot to their helpers. Neither path reads
     * or clears it here.
     */
    fun onQuit() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            callbackOnQuit()
        }
    }

    fun onQuitFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            callbackOnQuitFail(error)
        }
    }

    fun onShowAd(showAdStatus: ShowAdStatus, adToken: String = "") {
        LogUtils.debug({ tag },
            { "onShowAd: showAdStatus=${showAdStatus.name}, adToken=$adToken" })
        MainScope().launch {
            // The token is empty unless the caller supplies one.
            notifyShowAd(showAdStatus, adToken)
        }
    }

    fun onShowAdFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            notifyShowAdFail(error)
        }
    }

    fun onShareSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            notifyShareSuccess()
        }
    }

    fun onShareFail(error: InternalError) {
        LogUtils.debug({ tag }, { "onShareFail" })
        MainScope().launch {
            notifyShareFail(error)
        }
    }

    fun onPurchaseSuccess(orderId: String) {
        LogUtils.debug({ tag }, { "onPurchaseSuccess orderId = $orderId" })
        MainScope().launch {
            callbackOnPurchaseSuccess(orderId)
        }
    }

    fun onPurchaseFail(internalError: InternalError) {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            callbackOnPurchaseFail(internalError)
        }
    }

    /**
     * Complaint results are wrapped in task objects built inside the coroutine, so building the
     * task also happens on the main dispatcher.
     */
    fun onComplain() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            ComplainTask().run()
        }
    }

    fun onComplainFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })

        MainScope().launch {
            ComplainFailTask(error).run()
        }
    }

    /**
     * The placement id is passed on to the helper but left out of the log line.
     */
    fun onPreloadAd(placementId: String) {
        LogUtils.debug({ tag }, { "onPreloadAd" })
        MainScope().launch {
            callbackOnPreloadAd(placementId)
        }
    }

    fun onKickOut(shouldExit: Boolean) {
        LogUtils.debug({ tag }, { "onKickOut: shouldExit=$shouldExit" })
        MainScope().launch {
            KickOutTask(shouldExit).run()
        }
    }

    fun onPreloadFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error: $error" })
        MainScope().launch {
            callbackOnPreloadFail(error)
        }
    }

    /**
     * The flag is passed through unchanged, so false is delivered and clears the slot just as true
     * does.
     */
    fun onCheckAnnouncements(newAnnouncementsAvailable: Boolean) {
        LogUtils.debug({ tag }, { "onCheckAnnouncements newAnnouncementsAvailable = $newAnnouncementsAvailable" })
        MainScope().launch {
            // The safe call makes this a no-op when no listener is set, and the next line still
            // nulls the slot.
            checkAnnouncementsListener?.checkAnnouncements(newAnnouncementsAvailable)
            // Clearing happens after the listener returns. A listener registered from inside
            // checkAnnouncements for a follow-up check is therefore wiped here. There is no
            // try/finally, so if the listener throws, this line is skipped and the old listener
            // stays in place.
            setCheckAnnouncementsListener(null)
        }
    }

    fun onCheckAnnouncementsFail(error: InternalError) {
        LogUtils.debug({ tag }, { "onCheckAnnouncementsFail error = $error" })
        MainScope().launch {
            CheckAnnouncementsFailTask(error).run()
        }
    }

    fun onGetAnnouncements(announcements: List<Announcement>) {
        LogUtils.debug({ tag }, { "announcements = $announcements" })

        MainScope().launch {
            // The list is passed as given, so an empty list still counts as a delivered result and
            // the slot is cleared afterwards.
            getAnnouncementsListener?.getAnnouncements(announcements)
            setGetAnnouncementsListener(null)
        }
    }

    fun onGetAnnouncementsFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            GetAnnouncementsFailTask(error).run()
        }
    }

    fun onOpenAnnouncements() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            // Same order as the other announcement results: call first, then null the slot, so a
            // listener set during openAnnouncements does not survive.
            openAnnouncementsListener?.openAnnouncements()
            setOpenAnnouncementsListener(null)
        }
    }

    fun onOpenAnnouncementsFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            OpenAnnouncementsFailTask(error).run()
        }
    }

    fun onOpenShortLinkSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            OpenShortLinkSuccessTask().run()
        }
    }

    fun onOpenShortLinkFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            OpenShortLinkFailTask(error).run()
        }
    }

    fun onUpdateGameSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            notifyUpdateGameSuccess()
        }
    }

    fun onUpdateGameFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            notifyUpdateGameFail(error)
        }
    }

    fun onUpdateAppSuccess() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            notifyUpdateAppSuccess()
        }
    }

    fun onUpdateAppFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            notifyUpdateAppFail(error)
        }
    }

    fun onRedeemGiftCode() {
        LogUtils.debug({ tag }, { "" })
        MainScope().launch {
            callbackOnRedeemGiftCode()
        }
    }

    fun onRedeemGiftCodeFail(error: InternalError) {
        LogUtils.debug({ tag }, { "error = $error" })
        MainScope().launch {
            notifyRedeemGiftCodeFail(error)
        }
    }

    /**
     * Each setter only overwrites its slot. Passing null is how onSetupFail, onLoginFail and the
     * announcement results drop a listener after delivering to it.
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

    /**
     * No code in this object ever nulls the kick-out slot. A listener set here stays until the
     * caller replaces or clears it.
     */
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

    /**
     * Likewise, nothing in this object clears the show-ad slot, so repeated onShowAd calls find
     * the same listener stored here.
     */
    fun setShowAdListener(showAdListener: ShowAdListener?) {
        this.showAdListener = showAdListener
    }

    fun setUpdateAppListener(updateAppListener: UpdateAppListener?) {
        this.updateAppListener = updateAppListener
    }

    /**
     * Replacing this listener while an update result is still queued means the new listener is the
     * one stored when notifyUpdateGameSuccess or notifyUpdateGameFail runs.
     */
    fun setUpdateGameListener(updateGameListener: UpdateGameListener?) {
        this.updateGameListener = updateGameListener
    }
}
