/*
 * Connects the Xiaomi game center SDK (MiCommplatform) to the combo SDK's identity-provider, store
 * and lifecycle interfaces. Each operation calls the MiCommplatform singleton and reports its
 * outcome by posting an event to Bus, mostly from the SDK callback, instead of returning a value.
 * Callback result codes are sorted into success, cancel or failure events. Code -18006 posts
 * nothing, so a caller waiting on Bus gets no event for that attempt. The only state the class
 * holds is its log tag.
 */
package com.privetec.sdk.xiaomi

import android.app.Activity
import com.privetec.sdk.combo.interfaces.IIdP
import com.privetec.sdk.combo.interfaces.ILifeCycle
import com.privetec.sdk.combo.interfaces.IStore
import com.privetec.sdk.combo.interfaces.IdPParameters
import com.privetec.sdk.combo.model.Feature
import com.privetec.sdk.combo.model.PurchaseSuccessMessage
import com.privetec.sdk.combo.model.account.XiaomiCredential
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.model.error.cause.operation.LoginError
import com.privetec.sdk.combo.model.error.cause.operation.StoreError
import com.privetec.sdk.combo.model.payment.Order
import com.privetec.sdk.combo.model.payment.PurchaseOptions
import com.privetec.sdk.combo.model.payment.StoreContext
import com.privetec.sdk.combo.model.payment.XiaomiPurchaseOptions
import com.privetec.sdk.combo.model.payment.XiaomiStoreContext
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.loginCancel
import com.privetec.sdk.combo.utils.loginFail
import com.privetec.sdk.combo.utils.loginSuccess
import com.privetec.sdk.combo.utils.purchaseFail
import com.privetec.sdk.combo.utils.purchaseSuccess
import com.privetec.sdk.combo.utils.quitFail
import com.privetec.sdk.combo.utils.quitSuccess
import com.privetec.sdk.combo.utils.setupSuccess
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.toJson
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Xiaomi : IIdP, IStore, ILifeCycle {

    private val tag: String = "XiaoMi# "
    override val version: String
        get() = "2.27.0"

    /**
     * Only QUIT and PRODUCT_QUANTITY report true; every other Feature value falls to false.
     */
    override fun isFeatureAvailable(feature: Feature): Boolean {
        return when (feature) {
            Feature.QUIT, Feature.PRODUCT_QUANTITY -> true
            else -> false
        }
    }

    /**
     * No failure path: setupSuccess is posted as soon as onUserAgreed returns, without waiting for
     * any callback.
     */
    override fun setup(activity: Activity, idPParameters: IdPParameters) {
        LogUtils.debug({ tag }, { "MiCommplatform.getInstance().onUserAgreed(activity) called" })
        MiCommplatform.getInstance().onUserAgreed(activity)
        LogUtils.debug({ tag }, { "setup success" })
        Bus.setupSuccess()
    }

    override fun login(activity: Activity) {
        LogUtils.debug({ tag }, { "login(...) called" })
        // MainScope dispatches on the main thread, so miLogin is started there even when login is
        // called from another thread.
        MainScope().launch {
            startToLogin(activity)
        }
    }

    private fun startToLogin(activity: Activity) {
        LogUtils.debug({ tag }, { "start to miLogin..." })
        // The lambda receives the result code and the account info; the account info is read only
        // on the success branch.
        MiCommplatform.getInstance().miLogin(activity) { code, miAccountInfo ->
            LogUtils.debug({ tag }, { "finishLoginProcess [ $code ]" })
            when (code) {
                0 -> {
                    LogUtils.debug({ tag }, { "login succeeded , ${miAccountInfo.toJson()}" })
                    // The credential carries only the uid and sessionId from the Xiaomi account
                    // info.
                    Bus.loginSuccess(XiaomiCredential(miAccountInfo.uid, miAccountInfo.sessionId))
                }
                // user cancelled the login
                -12 -> {
                    LogUtils.warn({ tag }, { "login cancelled" })
                    Bus.loginCancel()
                }
                // a login flow is already running; no result is reported
                -18006 -> {
                    LogUtils.warn({ tag }, { "login is already in process" })
                }
                else -> {
                    LogUtils.error({ tag }, { "login failed , code = $code" })
                    // The numeric code is kept as a string in thirdPartyCode, and
                    // convertInternalError turns the LoginError into the form Bus.loginFail takes.
                    val error = LoginError(moduleName = "xiaomi", thirdPartyCode = code.toString())
                    Bus.loginFail(error.convertInternalError())
                }
            }
        }
    }

    override fun <T : PurchaseOptions> purchase(
        activity: Activity,
        order: Order,
        purchaseOptions: T
    ) {
        // T is generic, so the options are checked at runtime. Mismatched options post a purchase
        // failure instead of throwing, and the return keeps startToPay from running.
        if (purchaseOptions !is XiaomiPurchaseOptions) {
            Bus.purchaseFail(
                Errors.create(
                    InvalidArgumentsError(
                        argument = "XiaomiPurchaseOptions",
                        value = purchaseOptions.toString()
                    )
                )
            )
            return
        }
        // purchaseOptions is smart-cast to XiaomiPurchaseOptions here because of the check above.
        startToPay(activity, order, purchaseOptions)
    }

    private fun startToPay(
        activity: Activity,
        order: Order,
        purchaseOptions: XiaomiPurchaseOptions
    ) {
        LogUtils.debug({ tag }, { "start to miUniPay..." })
        val miBuyInfo = MiBuyInfo()
        miBuyInfo.cpOrderId = order.orderId
        miBuyInfo.cpUserInfo = purchaseOptions.cpUserInfo
        // The order amount is divided by 100 before it is handed to Xiaomi; for example, an order
        // amount of 1200 becomes 12.
        miBuyInfo.amount = order.amount / 100
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo) { code ->
            LogUtils.debug({ tag }, { "finishPayProcess [ $code ]" })
            when (code) {
                0 -> {
                    LogUtils.debug({ tag }, { "pay succeeded" })
                    Bus.purchaseSuccess(PurchaseSuccessMessage(order.orderId))
                }
                // both codes mean the user cancelled the payment
                -18004, -12 -> {
                    LogUtils.error({ tag }, { "pay cancelled" })
                    // Unlike login, a cancelled payment has no separate cancel event and is posted
                    // as purchaseFail carrying UserCancelled.
                    Bus.purchaseFail(Errors.create(UserCancelled()))
                }
                // a payment flow is already running; no result is reported
                -18006 -> {
                    LogUtils.warn({ tag }, { "pay is already in process" })
                }
                else -> {
                    LogUtils.error({ tag }, { "pay failed code = $code" })
                    // The failing Order is attached to the error along with the Xiaomi code as a
                    // string.
                    val error = StoreError(order = order, moduleName = "xiaomi", thirdPartyCode = code.toString())
                    // -18003 is not tracked as an error
                    error.enableTracking = code != -18003
                    Bus.purchaseFail(error.convertInternalError())
                }
            }
        }
    }

    /**
     * Each access builds a new XiaomiStoreContext; no instance is cached.
     */
    override val storeContext: StoreContext
        get() = XiaomiStoreContext()

    override fun quit(activity: Activity) {
        LogUtils.debug({ tag }, { "start to miAppExit..." })
        MiCommplatform.getInstance().miAppExit(activity) {
            LogUtils.debug({ tag }, { "onExit resultCode = $it" })
            // Only 10001 counts as success; every other result code, whatever its value, is
            // reported as a user cancellation through quitFail.
            when (it) {
                // user confirmed the exit
                10001 -> {
                    LogUtils.debug({ tag }, { "exit succeeded" })
                    Bus.quitSuccess()
                }
                else -> {
                    LogUtils.debug({ tag }, { "exit cancelled" })
                    Bus.quitFail(Errors.create(UserCancelled()))
                }
            }
        }
    }


}
