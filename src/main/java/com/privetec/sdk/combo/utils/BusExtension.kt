/*
 * Extension functions on Bus that turn each outcome of the SDK's flows into a posted message:
 * setup, game update, ads, cloud-game and account login, logout, quit, sharing, purchases and
 * stored login data. Every function first writes a debug log tagged "Bus#" and then makes exactly
 * one post call, so listeners react only to what reaches the bus. Most functions build the message
 * from their arguments, while a few post a message or credential the caller has already built. The
 * functions keep no state and need no call order among themselves.
 */
package com.privetec.sdk.combo.utils

import com.privetec.sdk.combo.model.CheckIdentityExistsMessage
import com.privetec.sdk.combo.model.ClearLoginTokenMessage
import com.privetec.sdk.combo.model.CloudGameLoginResultMessage
import com.privetec.sdk.combo.model.DeleteLoginInfoMessage
import com.privetec.sdk.combo.model.DouyinCloudGameLoginMessage
import com.privetec.sdk.combo.model.KickOutMessage
import com.privetec.sdk.combo.model.LinkAccountMessage
import com.privetec.sdk.combo.model.LoginCancelMessage
import com.privetec.sdk.combo.model.LoginFailMessage
import com.privetec.sdk.combo.model.LogoutFailMessage
import com.privetec.sdk.combo.model.LogoutSuccessMessage
import com.privetec.sdk.combo.model.PreloadAdFailMessage
import com.privetec.sdk.combo.model.PreloadSuccessMessage
import com.privetec.sdk.combo.model.PurchaseCancelMessage
import com.privetec.sdk.combo.model.PurchaseFailMessage
import com.privetec.sdk.combo.model.PurchasePendingMessage
import com.privetec.sdk.combo.model.PurchaseSuccessMessage
import com.privetec.sdk.combo.model.QuitFailMessage
import com.privetec.sdk.combo.model.QuitSuccessMessage
import com.privetec.sdk.combo.model.SetupFailMessage
import com.privetec.sdk.combo.model.SetupSuccessMessage
import com.privetec.sdk.combo.model.ShareFailMessage
import com.privetec.sdk.combo.model.ShareSuccessMessage
import com.privetec.sdk.combo.model.ShowAdFailMessage
import com.privetec.sdk.combo.model.ShowAdSuccessMessage
import com.privetec.sdk.combo.model.SwitchAccountSuccessMessage
import com.privetec.sdk.combo.model.UpdateGameFailMessage
import com.privetec.sdk.combo.model.UpdateGameSuccessMessage
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.core.bus.Bus

/**
 * 聚合SDK流程中数据交互:
 * 通过消息总线发送消息，进而监听回调
 */

/**
 * 会话失效
 */
fun Bus.kickOut(
    shouldExit: Boolean = false
) {
    // The log line includes shouldExit, so the chosen value can be seen before the message is
    // posted.
    LogUtils.debug({ "Bus#" }, {
        "kickOut  shouldExit = $shouldExit"
    })
    // The default false still posts a KickOutMessage, just with shouldExit false.
    post(
        KickOutMessage(
            shouldExit = shouldExit
        )
    )
}


/**
 * The parameter is spelled placemenId here and in PreloadSuccessMessage's named argument, so
 * renaming one side needs the other to follow.
 */
fun Bus.preloadSuccess(placemenId: String) {
    LogUtils.debug({ "Bus#" }, {
        "placemenId = $placemenId"
    })
    post(
        PreloadSuccessMessage(
            placemenId = placemenId
        )
    )
}

/**
 * This logs the same "adFail =" text as showAdFail, so only the posted message type separates a
 * preload failure from a show failure.
 */
fun Bus.preloadAdFail(error: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "adFail = $error"
    })
    post(
        PreloadAdFailMessage(
            error = error,
        )
    )
}

fun Bus.showAdFail(error: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "adFail = $error"
    })
    post(
        ShowAdFailMessage(
            error = error,
        )
    )
}

/**
 * This posts the caller's message object itself rather than a new one, so whatever fields the
 * caller set reach listeners unchanged.
 */
fun Bus.showAdSuccess(showAdSuccessMessage: ShowAdSuccessMessage) {
    LogUtils.debug({ "Bus#" }, {
        "showAdEvent = $showAdSuccessMessage"
    })
    post(showAdSuccessMessage)
}

fun Bus.updateGameSuccess() {
    LogUtils.debug({ "Bus#" }, {
        "updateGameSuccess"
    })
    post(
        UpdateGameSuccessMessage()
    )
}

fun Bus.updateGameFail(error: InternalError) {
    // Unlike the ad failure functions, the log line here omits the error, so its details travel
    // only inside the posted message.
    LogUtils.debug({ "Bus#" }, {
        "updateGameFail"
    })
    post(
        UpdateGameFailMessage(
            error = error
        )
    )
}

fun Bus.setupSuccess() {
    LogUtils.debug({ "Bus#" }, {
        "setupSuccess"
    })
    post(SetupSuccessMessage())
}

fun Bus.setupFail(error: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "setupFail"
    })
    post(
        SetupFailMessage(
            error = error
        )
    )
}


/**
 * Only gameCode and comboId are logged, and the given message is then posted untouched.
 */
fun Bus.douyinCloudGameLogin(message: DouyinCloudGameLoginMessage) {
    LogUtils.debug({ "Bus#" }, {
        "DouyinCloudGameLoginMessage:${message.gameCode},${message.comboId}"
    })
    post(message)
}

/**
 * error is nullable and is wrapped as given, so listeners receive CloudGameLoginResultMessage
 * whether or not an error is present.
 */
fun Bus.cloudGameLoginResult(error: InternalError?) {
    LogUtils.debug({ "Bus#" }, {
        "cloudGameLoginResult"
    })
    post(CloudGameLoginResultMessage(error))
}

fun Bus.loginSuccess(credential: Credential) {
    LogUtils.debug({ "Bus#" }, {
        "loginSuccess"
    })
    // The Credential itself is posted, not a wrapper message, so listeners must subscribe to the
    // Credential type to learn of a login.
    post(credential)
}

fun Bus.loginFail(internalError: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "loginFail"
    })
    post(
        LoginFailMessage(
            error = internalError
        )
    )
}

fun Bus.loginCancel() {
    LogUtils.debug({ "Bus#" }, {
        "loginCancel"
    })
    // The cancel is reported as an error built here with a UserCancelled cause, so listeners can
    // handle it the same way as the error in LoginFailMessage, and the caller passes nothing.
    val error = Errors.create(cause = UserCancelled())
    post(
        LoginCancelMessage(
            error = error
        )
    )
}

fun Bus.switchAccountSuccess() {
    LogUtils.debug({ "Bus#" }, {
        "switchAccountSuccess"
    })
    post(SwitchAccountSuccessMessage())
}

fun Bus.logoutSuccess() {
    LogUtils.debug({ "Bus#" }, {
        "logoutSuccess"
    })
    post(LogoutSuccessMessage())
}

fun Bus.logoutFail(internalError: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "logoutFail"
    })
    post(
        LogoutFailMessage(
            error = internalError
        )
    )
}

fun Bus.quitSuccess() {
    LogUtils.debug({ "Bus#" }, {
        "quitSuccess"
    })
    post(QuitSuccessMessage())
}

fun Bus.quitFail(internalError: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "quitFail"
    })
    post(
        QuitFailMessage(
            error = internalError
        )
    )
}

/**
 * credential and linkCredential are kept apart only by name, so swapping the arguments at a call
 * site would swap them in the message.
 */
fun Bus.linkAccountSuccess(
    credential: Credential,
    linkCredential: Credential
) {
    LogUtils.debug({ "Bus#" }, {
        "linkAccountSuccess"
    })
    post(
        LinkAccountMessage(
            credential = credential,
            linkCredential = linkCredential
        )
    )
}

fun Bus.checkIdentityExists(credential: Credential, externalId: String) {
    // Only the fixed text is logged, so credential and externalId go into the message but not into
    // the log.
    LogUtils.debug({ "Bus#" }, {
        "checkIdentityExists"
    })
    post(
        CheckIdentityExistsMessage(
            credential = credential, externalId = externalId
        )
    )
}

fun Bus.clearLoginToken(credential: Credential) {
    LogUtils.debug({ "Bus#" }, {
        "clearLoginToken"
    })
    post(
        ClearLoginTokenMessage(
            credential = credential
        )
    )
}

fun Bus.shareSuccess() {
    LogUtils.debug({ "Bus#" }, {
        "shareSuccess"
    })
    post(ShareSuccessMessage())
}

fun Bus.shareFail(error: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "shareFail"
    })
    post(
        ShareFailMessage(
            error = error
        )
    )
}


/**
 * A pending purchase is still reported with an error argument, which is wrapped unchanged in
 * PurchasePendingMessage.
 */
fun Bus.purchasePending(error: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "purchasePending"
    })
    post(
        PurchasePendingMessage(
            error = error
        )
    )
}


fun Bus.purchaseSuccess(event: PurchaseSuccessMessage) {
    LogUtils.debug({ "Bus#" }, {
        "purchaseSuccess"
    })
    post(event)
}

fun Bus.purchaseCancel() {
    LogUtils.debug({ "Bus#" }, {
        "purchaseCancel"
    })
    // As in loginCancel, a fresh UserCancelled error is created on each call, so two cancels never
    // share one error object.
    val error = Errors.create(cause = UserCancelled())
    post(
        PurchaseCancelMessage(
            error = error
        )
    )
}

fun Bus.purchaseFail(error: InternalError) {
    LogUtils.debug({ "Bus#" }, {
        "purchaseFail"
    })

    post(
        PurchaseFailMessage(
            error = error
        )
    )
}

/**
 *  根据externalId删除登录信息
 */
fun Bus.deleteLoginInfo(externalId: String) {
    LogUtils.debug({ "Bus#" }, {
        "deleteLoginInfo"
    })
    // Only externalId is posted, so any deletion is carried out by whichever listener handles
    // DeleteLoginInfoMessage.
    post(
        DeleteLoginInfoMessage(
            externalId = externalId
        )
    )
}
