/*
 * Translates between the SDK's public API types and its internal combo types. Options and enums go
 * inward through the convert functions. Internal results and errors come back out through listener
 * adapters. Each convertListener overload wraps the caller's public listener in an anonymous
 * internal listener whose callbacks all feed the one public callback, as a success or fail
 * ComboSDKResult. Every failure callback passes its InternalError through convertError, so public
 * error codes are decided in one place, and none of these functions keeps state between calls.
 */
package com.privetec.sdk.api.utils

import com.privetec.sdk.api.ComboSDKDownloadUrlListener
import com.privetec.sdk.api.ComboSDKKickOutListener
import com.privetec.sdk.api.ComboSDKLoginListener
import com.privetec.sdk.api.ComboSDKLogoutListener
import com.privetec.sdk.api.ComboSDKOpenShortLinkListener
import com.privetec.sdk.api.ComboSDKPreloadAdListener
import com.privetec.sdk.api.ComboSDKPurchaseListener
import com.privetec.sdk.api.ComboSDKQuitListener
import com.privetec.sdk.api.ComboSDKSetupListener
import com.privetec.sdk.api.ComboSDKShareListener
import com.privetec.sdk.api.ComboSDKShowAdListener
import com.privetec.sdk.api.ComboSDKUpdateAppListener
import com.privetec.sdk.api.ComboSDKUpdateGameListener
import com.privetec.sdk.api.CheckAnnouncementsListener as ComboSDKCheckAnnouncementsListener
import com.privetec.sdk.api.ComplainListener as ComboSDKComplainListener
import com.privetec.sdk.api.GetAnnouncementsListener as ComboSDKGetAnnouncementsListener
import com.privetec.sdk.api.OpenAnnouncementsListener as ComboSDKOpenAnnouncementsListener
import com.privetec.sdk.api.RedeemGiftCodeListener as ComboSDKRedeemGiftCodeListener
import com.privetec.sdk.api.model.Announcement
import com.privetec.sdk.api.model.CheckAnnouncementsResult
import com.privetec.sdk.api.model.ComboSDKDownloadUrlResult
import com.privetec.sdk.api.model.ComboSDKError
import com.privetec.sdk.api.model.ComboSDKKickOutResult
import com.privetec.sdk.api.model.ComboSDKLoginInfo
import com.privetec.sdk.api.model.ComboSDKLoginResult
import com.privetec.sdk.api.model.ComboSDKLogoutResult
import com.privetec.sdk.api.model.ComboSDKOpenShortLinkResult
import com.privetec.sdk.api.model.ComboSDKPreloadAdResult
import com.privetec.sdk.api.model.ComboSDKPurchaseResult
import com.privetec.sdk.api.model.ComboSDKQuitResult
import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.ComboSDKSetupResult
import com.privetec.sdk.api.model.ComboSDKShareResult
import com.privetec.sdk.api.model.ComboSDKShowAdResult
import com.privetec.sdk.api.model.ComboSDKShowAdStatus
import com.privetec.sdk.api.model.ComboSDKUpdateGameResult
import com.privetec.sdk.api.model.ComplainResult
import com.privetec.sdk.api.model.GetAnnouncementsResult
import com.privetec.sdk.api.model.OpenAnnouncementsResult
import com.privetec.sdk.api.model.RedeemGiftCodeResult
import com.privetec.sdk.api.model.UpdateAppResult
import com.privetec.sdk.api.model.options.ComboSDKEndpoint
import com.privetec.sdk.api.model.options.ComboSDKFeature
import com.privetec.sdk.api.model.options.ComboSDKImageShareOptions
import com.privetec.sdk.api.model.options.ComboSDKLinkShareOptions
import com.privetec.sdk.api.model.options.ComboSDKRoleInfo
import com.privetec.sdk.api.model.options.ComboSDKSetupOptions
import com.privetec.sdk.api.model.options.ComboSDKShareOptions
import com.privetec.sdk.api.model.options.ComboSDKShareScene
import com.privetec.sdk.api.model.options.ComboSDKShareTarget
import com.privetec.sdk.api.model.options.ComboSDKTextShareOptions
import com.privetec.sdk.api.model.options.ComboSDKUpdateGameOptions
import com.privetec.sdk.api.model.options.ComboSDKVideoShareOptions
import com.privetec.sdk.combo.CheckAnnouncementsListener
import com.privetec.sdk.combo.ComplainListener
import com.privetec.sdk.combo.DownloadUrlListener
import com.privetec.sdk.combo.GetAnnouncementsListener
import com.privetec.sdk.combo.KickOutListener
import com.privetec.sdk.combo.LoginListener
import com.privetec.sdk.combo.LogoutListener
import com.privetec.sdk.combo.OpenAnnouncementsListener
import com.privetec.sdk.combo.OpenShortLinkListener
import com.privetec.sdk.combo.PreloadAdListener
import com.privetec.sdk.combo.PurchaseListener
import com.privetec.sdk.combo.QuitListener
import com.privetec.sdk.combo.RedeemGiftCodeListener
import com.privetec.sdk.combo.SetupListener
import com.privetec.sdk.combo.ShareListener
import com.privetec.sdk.combo.ShowAdListener
import com.privetec.sdk.combo.UpdateAppListener
import com.privetec.sdk.combo.UpdateGameListener
import com.privetec.sdk.combo.model.Feature
import com.privetec.sdk.combo.model.RoleInfo
import com.privetec.sdk.combo.model.SetupOptions
import com.privetec.sdk.combo.model.UpdateGameOptions
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.ad.ShowAdStatus
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.convert
import com.privetec.sdk.combo.model.error.matched
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.combo.model.error.cause.operation.ShareError
import com.privetec.sdk.combo.model.error.cause.operation.StoreError
import com.privetec.sdk.combo.model.share.ImageShareOptions
import com.privetec.sdk.combo.model.share.LinkShareOptions
import com.privetec.sdk.combo.model.share.ShareOptions
import com.privetec.sdk.combo.model.share.ShareScene
import com.privetec.sdk.combo.model.share.ShareTarget
import com.privetec.sdk.combo.model.share.TextShareOptions
import com.privetec.sdk.combo.model.share.VideoShareOptions

// Falls back to the China endpoint when none is given or it is blank
internal fun endpointOrDefault(endpoint: String?): String {
    // isNullOrEmpty catches null and the empty string, and the trim check catches whitespace-only
    // values such as three spaces. A value that is not blank is returned untrimmed, so " host "
    // keeps its surrounding spaces.
    return if (endpoint.isNullOrEmpty() || endpoint.trim().isEmpty()) {
        ComboSDKEndpoint.CHINA.value
    } else {
        endpoint
    }
}

/**
 * Builds the options passed to internal setup. gameId and publishableKey are passed through as
 * they are, with no blank check like the one the endpoint gets.
 */
internal fun convert(options: ComboSDKSetupOptions): SetupOptions {
    // A null extra becomes an empty map, so SetupOptions never receives null there. The endpoint
    // goes through the blank fallback in endpointOrDefault.
    return SetupOptions(options.gameId, options.publishableKey, endpointOrDefault(options.endpoint), options.extra ?: mapOf())
}

/**
 * Maps an InternalError to a public ComboSDKError with a string code. The when takes the first
 * branch that matches, so when an error matches more than one kind, branch order decides the code.
 * The message is always errorMsg, whatever code is chosen.
 */
internal fun convertError(internalError: InternalError): ComboSDKError {
    val message = internalError.errorMsg
    // Stays UNKNOWN_ERROR when no branch matches, because the when has no else branch.
    var code = "UNKNOWN_ERROR"
    when {
        // The sub-type picks a narrower code. For example, INVALID_SHORT_LINK gives code
        // INVALID_SHORT_LINK. Any other type, or a null from convert through the ?. call, reaches
        // the else branch and gives INVALID_ARGUMENTS.
        internalError.matched(InvalidArgumentsError::class.java) -> run {
            code = when (internalError.convert(InvalidArgumentsError::class.java)?.errorType) {
                InvalidArgumentsError.ErrorType.INVALID_SHORT_LINK -> "INVALID_SHORT_LINK"
                InvalidArgumentsError.ErrorType.INVALID_ANNOUNCEMENTS_URL -> "INVALID_ANNOUNCEMENTS_URL"
                InvalidArgumentsError.ErrorType.INVALID_GAME_DATA -> "INVALID_GAME_DATA"
                else -> "INVALID_ARGUMENTS"
            }
        }
        // Only the PENDING store type is reported as PENDING. Any other type, or a null from
        // convert, becomes THIRD_PARTY_ERROR, so callers can tell a purchase still in progress
        // from a store failure.
        internalError.matched(StoreError::class.java) -> run {
            code =
                if (internalError.convert(StoreError::class.java)?.errorType == StoreError.ErrorType.PENDING) {
                    "PENDING"
                } else {
                    "THIRD_PARTY_ERROR"
                }
        }
        // This branch and the two after it map to a fixed code without looking at any sub-type.
        internalError.matched(NetWorkError::class.java) -> run {
            code = "NETWORK_ERROR"
        }
        internalError.matched(UserCancelled::class.java) -> run {
            code = "USER_CANCELLED"
        }
        internalError.matched(ServerError::class.java) -> run {
            code = "SERVER_ERROR"
        }
        // Several share types collapse into one public code. Both permission types become
        // PERMISSION_DENIED, and bad arguments, bad video or image URLs and bad content all become
        // INVALID_ARGUMENTS. Types not listed, or a null from convert, give UNKNOWN_ERROR rather
        // than reaching the ThirdPartyError branch below, because this branch has already been
        // taken.
        internalError.matched(ShareError::class.java) -> run {
            code = when (internalError.convert(ShareError::class.java)?.type) {
                ShareError.ErrorType.PERMISSION_DENIED,
                ShareError.ErrorType.SHARE_NO_PERMISSION -> "PERMISSION_DENIED"
                ShareError.ErrorType.APP_NOT_INSTALL -> "APP_NOT_INSTALL"
                ShareError.ErrorType.APP_VERSION_NOT_SUPPORT -> "APP_VERSION_NOT_SUPPORT"
                ShareError.ErrorType.INVALID_ARGS,
                ShareError.ErrorType.VIDEO_URL_ERROR,
                ShareError.ErrorType.IMAGE_URL_ERROR,
                ShareError.ErrorType.CONTENT_ERROR -> "INVALID_ARGUMENTS"
                ShareError.ErrorType.TYPE_NOT_SUPPORT -> "TYPE_NOT_SUPPORT"
                ShareError.ErrorType.SCENE_NOT_SUPPORT -> "SCENE_NOT_SUPPORT"
                else -> "UNKNOWN_ERROR"
            }
        }
        // Checked last, so it applies only when none of the more specific kinds above matched.
        internalError.matched(ThirdPartyError::class.java) -> run {
            code = "THIRD_PARTY_ERROR"
        }
    }
    // The third argument is the internal error's toString() form, passed alongside the mapped code
    // and message.
    return ComboSDKError(code, message, internalError.toString())
}

/**
 * Adapts a public setup listener. On success only the properties map reaches the caller, wrapped
 * in ComboSDKSetupResult, and distro, gameId and sdkVersion are dropped.
 */
internal fun convertListener(setupListener: ComboSDKSetupListener): SetupListener {
    return object : SetupListener {
        override fun onSetupSuccess(
            distro: String,
            gameId: String,
            sdkVersion: String,
            thinkingDataSuperProperties: Map<String, Any>,
        ) {
            val result = ComboSDKSetupResult(thinkingDataSuperProperties)
            setupListener.onSetup(ComboSDKResult.success(result))
        }

        /**
         * A setup failure goes to the same onSetup callback as a fail result, so the caller tells
         * the two outcomes apart by the result, not by which method was called.
         */
        override fun onSetupFail(error: InternalError) {
            setupListener.onSetup(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * Converts internal share targets to public ones, keeping their order. An empty list gives an
 * empty list. toCollection builds a new ArrayList, so changing the result does not change the
 * input.
 */
internal fun convertToComboSDKShareTarget(targets: ArrayList<ShareTarget>): ArrayList<ComboSDKShareTarget> {
    return targets.map {
        // This when has no else branch, so it must cover every ShareTarget value to compile. A new
        // target needs a branch here and in convertToShareTarget.
        when (it) {
            ShareTarget.SYSTEM -> {
                ComboSDKShareTarget.SYSTEM
            }
            ShareTarget.DOUYIN -> {
                ComboSDKShareTarget.DOUYIN
            }
            ShareTarget.WEIBO -> {
                ComboSDKShareTarget.WEIBO
            }
            ShareTarget.QQ -> {
                ComboSDKShareTarget.QQ
            }
            ShareTarget.AGORA -> {
                ComboSDKShareTarget.AGORA
            }
            ShareTarget.WEIXIN -> {
                ComboSDKShareTarget.WEIXIN
            }
            ShareTarget.TAPTAP -> {
                ComboSDKShareTarget.TAPTAP
            }
        }
    }.toCollection(ArrayList())
}

/**
 * Maps a public share scene to the internal one. A null scene, or any scene without a branch,
 * gives null instead of an error, and that null is passed into the share options built by convert.
 */
internal fun convertToShareScene(scene: ComboSDKShareScene?): ShareScene? {
    return when (scene) {
        ComboSDKShareScene.WEIXIN_SESSION -> {
            ShareScene.WEIXIN_SESSION
        }
        ComboSDKShareScene.WEIXIN_FAVORITE -> {
            ShareScene.WEIXIN_FAVORITE
        }
        ComboSDKShareScene.WEIXIN_TIMELINE -> {
            ShareScene.WEIXIN_TIMELINE
        }
        ComboSDKShareScene.DOUYIN_EDIT -> {
            ShareScene.DOUYIN_EDIT
        }
        ComboSDKShareScene.DOUYIN_PUBLISH -> {
            ShareScene.DOUYIN_PUBLISH
        }
        ComboSDKShareScene.DOUYIN_CONTACTS -> {
            ShareScene.DOUYIN_CONTACTS
        }
        ComboSDKShareScene.QQ -> {
            ShareScene.QQ
        }
        ComboSDKShareScene.QQ_QZONE -> {
            ShareScene.QQ_QZONE
        }
        else -> {
            null
        }
    }
}

/**
 * Does for a single value what convertToComboSDKShareTarget does in the other direction. Unlike
 * convertToShareScene, it has no else branch and never returns null, so every public target needs
 * a branch here.
 */
internal fun convertToShareTarget(target: ComboSDKShareTarget): ShareTarget {
    return when (target) {
        ComboSDKShareTarget.SYSTEM -> {
            ShareTarget.SYSTEM
        }
        ComboSDKShareTarget.DOUYIN -> {
            ShareTarget.DOUYIN
        }
        ComboSDKShareTarget.WEIBO -> {
            ShareTarget.WEIBO
        }
        ComboSDKShareTarget.QQ -> {
            ShareTarget.QQ
        }
        ComboSDKShareTarget.AGORA -> {
            ShareTarget.AGORA
        }
        ComboSDKShareTarget.WEIXIN -> {
            ShareTarget.WEIXIN
        }
        ComboSDKShareTarget.TAPTAP -> {
            ShareTarget.TAPTAP
        }
    }
}

/**
 * On success, the User's comboId, identityToken and idp are copied into ComboSDKLoginInfo, and no
 * other User data reaches the caller.
 */
internal fun convertListener(loginListener: ComboSDKLoginListener): LoginListener {
    return object : LoginListener {
        override fun onLoginSuccess(user: User) {
            val loginInfo = ComboSDKLoginInfo(user.comboId, user.identityToken, user.idp)
            val result = ComboSDKLoginResult(loginInfo)
            loginListener.onLogin(ComboSDKResult.success(result))
        }

        override fun onLoginFail(error: InternalError) {
            loginListener.onLogin(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * The comboId given by the internal onLogout becomes the ComboSDKLogoutResult. A failure uses the
 * same public onLogout callback as a fail result.
 */
internal fun convertListener(logoutListener: ComboSDKLogoutListener): LogoutListener {
    return object : LogoutListener {
        override fun onLogout(comboId: String) {
            logoutListener.onLogout(ComboSDKResult.success(ComboSDKLogoutResult(comboId)))
        }

        override fun onLogoutFail(error: InternalError) {
            logoutListener.onLogout(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * The orderId is the only data on success. A pending store error arrives through onPurchaseFail,
 * so it reaches onPurchase as a fail result whose code is PENDING.
 */
internal fun convertListener(purchaseListener: ComboSDKPurchaseListener): PurchaseListener {
    return object : PurchaseListener {
        override fun onPurchaseSuccess(orderId: String) {
            purchaseListener.onPurchase(ComboSDKResult.success(ComboSDKPurchaseResult(orderId)))
        }

        override fun onPurchaseFail(error: InternalError) {
            purchaseListener.onPurchase(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * Success carries back the placementId that was preloaded. Failure uses the same public callback.
 */
internal fun convertListener(preloadAdListener: ComboSDKPreloadAdListener): PreloadAdListener {
    return object : PreloadAdListener {
        override fun onPreloadAd(placementId: String) {
            preloadAdListener.onPreloadAd(ComboSDKResult.success(ComboSDKPreloadAdResult(placementId)))
        }

        override fun onPreloadFail(error: InternalError) {
            preloadAdListener.onPreloadAd(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * Adapts ad display events. Every status, including CLOSED, is sent as a success result, and only
 * onShowAdFail produces a fail result.
 */
internal fun convertListener(showAdListener: ComboSDKShowAdListener): ShowAdListener {
    return object : ShowAdListener {
        override fun onShowAd(showAdStatus: ShowAdStatus, adToken: String) {
            // The when covers every ShowAdStatus with no else branch, so a new status will not
            // compile until it is mapped. Only REWARDED keeps adToken. For START, CLICKED and
            // CLOSED the token passed in is dropped.
            val result = when (showAdStatus) {
                ShowAdStatus.START -> ComboSDKShowAdResult(ComboSDKShowAdStatus.START)
                ShowAdStatus.CLICKED -> ComboSDKShowAdResult(ComboSDKShowAdStatus.CLICKED)
                ShowAdStatus.CLOSED -> ComboSDKShowAdResult(ComboSDKShowAdStatus.CLOSED)
                ShowAdStatus.REWARDED -> ComboSDKShowAdResult(
                    ComboSDKShowAdStatus.REWARDED,
                    adToken,
                )
            }
            showAdListener.onShowAd(ComboSDKResult.success(result))
        }

        override fun onShowAdFail(error: InternalError) {
            showAdListener.onShowAd(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * onQuit carries no data, so success is a ComboSDKQuitResult built with no arguments.
 */
internal fun convertListener(quitListener: ComboSDKQuitListener): QuitListener {
    return object : QuitListener {
        override fun onQuit() {
            val result = ComboSDKQuitResult()
            quitListener.onQuit(ComboSDKResult.success(result))
        }

        override fun onQuitFail(error: InternalError) {
            quitListener.onQuit(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * The internal listener has no failure method here, so the caller only ever gets success results,
 * and kickedOut carries the outcome as a boolean.
 */
internal fun convertListener(kickOutListener: ComboSDKKickOutListener): KickOutListener {
    return object : KickOutListener {
        override fun onKickOut(kickedOut: Boolean) {
            kickOutListener.onKickOut(ComboSDKResult.success(ComboSDKKickOutResult(kickedOut)))
        }
    }
}

/**
 * A game update carries no data on success, so only failures carry details, through convertError.
 */
internal fun convertListener(listener: ComboSDKUpdateGameListener): UpdateGameListener {
    return object : UpdateGameListener {
        override fun onUpdateGameSuccess() {
            listener.onUpdateGame(ComboSDKResult.success(ComboSDKUpdateGameResult()))
        }

        override fun onUpdateGameFail(error: InternalError) {
            listener.onUpdateGame(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * Same shape as the game update adapter, with an UpdateAppResult built with no arguments as the
 * success value.
 */
internal fun convertListener(listener: ComboSDKUpdateAppListener): UpdateAppListener {
    return object : UpdateAppListener {
        override fun onUpdateAppSuccess() {
            listener.onUpdateApp(ComboSDKResult.success(UpdateAppResult()))
        }

        override fun onUpdateAppFail(error: InternalError) {
            listener.onUpdateApp(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * A share carries no data on success. Share failures get their codes from the ShareError branch of
 * convertError.
 */
internal fun convertListener(shareListener: ComboSDKShareListener): ShareListener {
    return object : ShareListener {
        override fun onShareSuccess() {
            val result = ComboSDKShareResult()
            shareListener.onShare(ComboSDKResult.success(result))
        }

        override fun onShareFail(error: InternalError) {
            shareListener.onShare(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * Picks the internal options type from the runtime class of options, checked in the order image,
 * video, link, text. Each branch copies only the fields its type has: link options get no hashtag,
 * and text options get no media URL. Any other subclass becomes a bare ShareOptions() and loses
 * its content.
 */
internal fun convert(options: ComboSDKShareOptions): ShareOptions {
    val result = when (options) {
        is ComboSDKImageShareOptions -> {
            // The argument order must match the ImageShareOptions constructor. The scene goes
            // through convertToShareScene, so a scene it does not map arrives as null.
            ImageShareOptions(
                options.title,
                options.text,
                options.imageUrl,
                options.hashtag,
                convertToShareScene(options.scene),
            )
        }

        is ComboSDKVideoShareOptions -> {
            // Video options also carry the cover URL between the video URL and the hashtag.
            VideoShareOptions(
                options.title,
                options.text,
                options.videoUrl,
                options.videoCoverUrl,
                options.hashtag,
                convertToShareScene(options.scene),
            )
        }

        is ComboSDKLinkShareOptions -> {
            // Link options carry the link and cover URLs but no hashtag.
            LinkShareOptions(
                options.title,
                options.text,
                options.linkUrl,
                options.linkCoverUrl,
                convertToShareScene(options.scene),

            )
        }

        is ComboSDKTextShareOptions -> {
            TextShareOptions(
                options.title,
                options.text,
                convertToShareScene(options.scene),
            )
        }
        else -> {
            ShareOptions()
        }
    }
    // The target is set after construction on every branch, including the bare fallback, so every
    // result carries the caller's target even when its content is lost.
    result.target = convertToShareTarget(options.target)
    return result
}

/**
 * Success wraps the downloadUrl string. Failure uses the same public callback.
 */
internal fun convertListener(comboListener: ComboSDKDownloadUrlListener): DownloadUrlListener {
    return object : DownloadUrlListener {
        override fun onDownloadUrl(downloadUrl: String) {
            comboListener.onDownloadUrl(ComboSDKResult.success(ComboSDKDownloadUrlResult(downloadUrl)))
        }

        override fun onDownloadUrlFail(error: InternalError) {
            comboListener.onDownloadUrl(ComboSDKResult.fail(convertError(error)))
        }
    }
}

/**
 * Opening a short link carries no data on success. An invalid link arrives as a fail result with
 * code INVALID_SHORT_LINK from convertError.
 */
internal fun convertListener(comboListener: ComboSDKOpenShortLinkListener): OpenShortLinkListener {
    return object : OpenShortLinkListener {
        override fun onOpenShortLink() {
            val result = ComboSDKOpenShortLinkResult()
            comboListener.onOpenShortLink(ComboSDKResult.success(result))
        }

        override fun onOpenShortLinkFail(error: InternalError) {
            val comboError = convertError(error)
            comboListener.onOpenShortLink(ComboSDKResult.fail(comboError))
        }
    }
}

/**
 * The parameter is the public api CheckAnnouncementsListener, imported under the alias
 * ComboSDKCheckAnnouncementsListener, while the return type is the internal combo listener with
 * the same simple name. The same aliasing applies to the announcement, complain and gift code
 * adapters below.
 */
internal fun convertListener(comboListener: ComboSDKCheckAnnouncementsListener): CheckAnnouncementsListener {
    return object : CheckAnnouncementsListener {
        override fun checkAnnouncements(hasAnnouncements: Boolean) {
            val result = CheckAnnouncementsResult(hasAnnouncements)
            comboListener.checkAnnouncements(ComboSDKResult.success(result))
        }

        override fun checkAnnouncementsFail(error: InternalError) {
            val comboError = convertError(error)
            comboListener.checkAnnouncements(ComboSDKResult.fail(comboError))
        }
    }
}

/**
 * Opening announcements carries no data on success. A bad announcements URL arrives with code
 * INVALID_ANNOUNCEMENTS_URL.
 */
internal fun convertListener(comboListener: ComboSDKOpenAnnouncementsListener): OpenAnnouncementsListener {
    return object : OpenAnnouncementsListener {
        override fun openAnnouncements() {
            val result = OpenAnnouncementsResult()
            comboListener.openAnnouncements(ComboSDKResult.success(result))
        }

        override fun openAnnouncementsFail(error: InternalError) {
            val comboError = convertError(error)
            comboListener.openAnnouncements(ComboSDKResult.fail(comboError))
        }
    }
}

/**
 * The announcements list is handed to GetAnnouncementsResult as given, so an empty list is still a
 * success.
 */
internal fun convertListener(comboListener: ComboSDKGetAnnouncementsListener): GetAnnouncementsListener {
    return object : GetAnnouncementsListener {
        override fun getAnnouncements(announcements: List<Announcement>) {
            val result = GetAnnouncementsResult(announcements)
            comboListener.getAnnouncements(ComboSDKResult.success(result))
        }

        override fun getAnnouncementsFail(error: InternalError) {
            val comboError = convertError(error)
            comboListener.getAnnouncements(ComboSDKResult.fail(comboError))
        }
    }
}

/**
 * Complaint success carries no data, and failures share the same complain callback.
 */
internal fun convertListener(comboListener: ComboSDKComplainListener): ComplainListener {
    return object : ComplainListener {
        override fun complain() {
            val result = ComplainResult()
            comboListener.complain(ComboSDKResult.success(result))
        }

        override fun complainFail(error: InternalError) {
            val comboError = convertError(error)
            comboListener.complain(ComboSDKResult.fail(comboError))
        }
    }
}

/**
 * Gift code redemption carries no data on success, and failures share the same redeemGiftCode
 * callback.
 */
internal fun convertListener(comboListener: ComboSDKRedeemGiftCodeListener): RedeemGiftCodeListener {
    return object : RedeemGiftCodeListener {
        override fun redeemGiftCode() {
            val result = RedeemGiftCodeResult()
            comboListener.redeemGiftCode(ComboSDKResult.success(result))
        }

        override fun redeemGiftCodeFail(error: InternalError) {
            val comboError = convertError(error)
            comboListener.redeemGiftCode(ComboSDKResult.fail(comboError))
        }
    }
}

/**
 * This function and the two convert overloads below have no internal modifier, unlike the other
 * converters here, so they are visible outside the module. Each feature maps to the internal one
 * of the same name. There is no else branch, so a new ComboSDKFeature needs a branch to compile.
 */
fun convert(feature: ComboSDKFeature): Feature {
    return when (feature) {
        ComboSDKFeature.UPDATE_GAME -> {
            Feature.UPDATE_GAME
        }

        ComboSDKFeature.QUIT -> {
            Feature.QUIT
        }

        ComboSDKFeature.PRODUCT_QUANTITY -> {
            Feature.PRODUCT_QUANTITY
        }

        ComboSDKFeature.PRIVETEC_ACCOUNT -> {
            Feature.PRIVETEC_ACCOUNT
        }

        ComboSDKFeature.CONTACT_SUPPORT -> {
            Feature.CONTACT_SUPPORT
        }

        ComboSDKFeature.REPORT_DOUYIN_CUSTOM_EVENT -> {
            Feature.REPORT_DOUYIN_CUSTOM_EVENT
        }

        ComboSDKFeature.COMPLAIN -> {
            Feature.COMPLAIN
        }

        ComboSDKFeature.OPEN_SHORT_LINK -> {
            Feature.OPEN_SHORT_LINK
        }
    }
}

/**
 * The options argument is never read, so every call returns an UpdateGameOptions built with no
 * arguments, whatever the caller set.
 */
fun convert(options: ComboSDKUpdateGameOptions): UpdateGameOptions {
    return UpdateGameOptions()
}

/**
 * Null fields get fixed fallbacks so RoleInfo never receives null. Missing strings become empty
 * strings, roleLevel becomes 0 and roleCreateTime becomes 0L. For example, a null roleLevel
 * arrives as 0, which looks the same as a real level of 0. The arguments are passed by position,
 * so their order must match the RoleInfo constructor.
 */
fun convert(roleInfo: ComboSDKRoleInfo): RoleInfo {
    return with(roleInfo) {
        RoleInfo(
            roleId ?: "",
            roleName ?: "",
            roleLevel ?: 0,
            roleCreateTime ?: 0L,
            serverId ?: "",
            serverName ?: "",
        )
    }
}
