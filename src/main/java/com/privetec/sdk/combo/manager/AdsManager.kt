/*
 * Runs ad preload and show flows between the host app, the ad modules held in adMap and the
 * ComboClient server. Public showAd and preloadAd first look for an unexpired AdInfo in
 * cacheAdMap, keyed by placement id; otherwise they launch a request coroutine on the main thread.
 * A cache hit goes straight to an impression request, or to the current module's preload. Module
 * results arrive as Bus messages, handled on the main thread: they are forwarded to Callback and
 * posted as tracking events, and a REWARDED result triggers impression verification on an IO
 * coroutine. loadModules must run before any other entry point, and onDestroy stops event
 * delivery.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.content.Context
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.interfaces.IAd
import com.privetec.sdk.combo.model.ClickAdEvent
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.PreloadAdFailMessage
import com.privetec.sdk.combo.model.PreloadSuccessMessage
import com.privetec.sdk.combo.model.ShowAdCompletionEvent
import com.privetec.sdk.combo.model.ShowAdFailMessage
import com.privetec.sdk.combo.model.ShowAdSuccessMessage
import com.privetec.sdk.combo.model.UserEvent
import com.privetec.sdk.combo.model.ad.AdContext
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.ad.ShowAdStatus
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.convert
import com.privetec.sdk.combo.model.error.cause.FeatureNotAvailable
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.error.cause.operation.AdError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.bus.Bus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.EnumMap

object AdsManager {

    private val tag = "AdsManager"

    /**
     * Placement id to AdInfo cache; a LinkedHashMap, so iteration follows insertion order. Entries
     * are replaced or mutated through updateAd and updateAdImpressionId, pruned by external
     * placement id after a reward, and emptied when the user is cleared.
     */
    internal val cacheAdMap: MutableMap<String, AdInfo> = linkedMapOf()

    /**
     * Set by loadModules; preloadAd, showAd, setup and currentAd throw
     * UninitializedPropertyAccessException if that has not run first.
     */
    private lateinit var adMap: EnumMap<Module, IAd>

    /**
     * Result callback for updateAdInfo: exactly one of the two methods is expected per request,
     * with the failure carried as an InternalError.
     */
    internal interface UpdateAdInfoListener {
        fun onFail(error: InternalError)
        fun onSuccess(adInfo: AdInfo)
    }


    /**
     * Checks the ticket synchronously, so an empty adTicket fails through Callback.onShowAdFail
     * without starting a coroutine. The current module's platform is read now, before launch, and
     * passed on as the origin platform; an empty string is used when no module is registered.
     */
    internal fun getAdImpression(activity: Activity, info: AdInfo, retried: Boolean = false, scenarioId: String = "") {
        LogUtils.debug({ tag }, {
            "call getAdImpression(...)"
        })

        val originAdPlatform = currentAd?.adPlatform ?: ""
        if (info.adTicket.isEmpty()) {
            val error = Errors.create(InvalidArgumentsError("AdInfo.adTicket"))
            Callback.onShowAdFail(error)
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            // An invalid ticket is refreshed once, then the impression is requested again
            getAdImpression(info, originAdPlatform, activity, retried, scenarioId)
        }
    }

    /**
     * An expired entry is not removed here; it stays in cacheAdMap but is reported as absent, so
     * callers fall back to a fresh request.
     */
    private fun getAdInfoFromCache(placementId: String): AdInfo? {
        //获取缓存广告对象
        val info = cacheAdMap[placementId]
        //判断是否过期
        if (info != null && info.isExternalPlacementIdExpired()) {
            return null
        }
        return info
    }

    /**
     * EnumMap iterates in enum ordinal order, so this is the module whose Module key has the
     * lowest ordinal, or null when adMap is empty. Reading it before loadModules throws because
     * adMap is lateinit.
     */
    internal val currentAd: IAd? get() {
        return adMap.values.firstOrNull()
    }

    /**
     * True only when the error wraps a ServerError whose error code is exactly
     * "ad_ticket_invalid"; any other cause converts to null and yields false.
     */
    internal fun isAdTicketInvalid(error: InternalError): Boolean {
        val serverError = error.convert(ServerError::class.java)
        return serverError?.error == "ad_ticket_invalid"
    }

    /**
     * comboId falls back to an empty string when no user is signed in, so the event is still
     * posted.
     */
    private fun postClickAdEvent(message: ShowAdSuccessMessage) {
        val event = ClickAdEvent(
            adNetworkPlatform = message.adNetworkPlatform,
            adNetWorkPlacementId = message.adSourceId,
            mediationPlatform = message.mediationPlatform,
            comboId = IdPManager.user?.comboId ?: "",
            adType = message.adType,
            ecpm = message.ecpm,
            currencyType = message.currencyType,
        )
        Bus.post(event)
    }

    /**
     * Builds the same fields as the click event but posts a ShowAdCompletionEvent.
     */
    internal fun postShowAdCompletionEvent(message: ShowAdSuccessMessage) {
        val event = ShowAdCompletionEvent(
            adNetworkPlatform = message.adNetworkPlatform,
            adNetWorkPlacementId = message.adSourceId,
            mediationPlatform = message.mediationPlatform,
            adType = message.adType,
            comboId = IdPManager.user?.comboId ?: "",
            ecpm = message.ecpm,
            currencyType = message.currencyType
        )
        Bus.post(event)
    }

    /**
     * The filter builds a separate map first, so keys are removed without changing cacheAdMap
     * while it is being iterated. Example: {p1→X, p2→X, p3→Y} with id X leaves only p3.
     */
    private fun removeAdFromCache(externalPlacementId: String) {
        val removeMap = cacheAdMap.filter {
            it.value.externalPlacementId == externalPlacementId
        }
        cacheAdMap.keys.removeAll(removeMap.keys)
    }

    /**
     * When an entry for the placement already exists, it is mutated in place, and only its
     * external id, ticket and expiry change. Its impressionId and any other fields survive, and
     * callers holding the old object see the update. Otherwise newAd itself is stored.
     */
    internal fun updateAd(newAd: AdInfo): AdInfo {
        val oldAd = cacheAdMap[newAd.placementId]
        val adInfo = oldAd?.apply {
            externalPlacementId = newAd.externalPlacementId
            adTicket = newAd.adTicket
            expiresAt = newAd.expiresAt
        } ?: newAd

        cacheAdMap[adInfo.placementId] = adInfo
        return adInfo
    }

    /**
     * Same merge rule as updateAd: the cached object is updated when present, else the passed ad
     * is stored with its own impressionId unchanged.
     */
    internal fun updateAdImpressionId(ad: AdInfo, impressionId: String): AdInfo {
        val adInfo = cacheAdMap[ad.placementId]?.apply {
            this.impressionId = impressionId
        } ?: ad

        cacheAdMap[adInfo.placementId] = adInfo
        return adInfo
    }

    /**
     * The platform is captured on the calling thread before the coroutine starts, matching how
     * getAdImpression passes its origin platform.
     */
    internal fun updateAdInfo(info: AdInfo, listener: UpdateAdInfoListener) {
        LogUtils.debug({ tag }, {
            "call updateAdInfo(...)"
        })
        val adPlatform = currentAd?.adPlatform ?: ""
        CoroutineScope(Dispatchers.Main).launch {
            updateAdInfoRequest(info, adPlatform, listener)
        }
    }

    /**
     * Both impressionId and adTicket must be non-empty; otherwise the show fails before any server
     * call. The current platform is read again at this point, alongside the origin platform
     * captured when the flow began.
     */
    internal suspend fun verifyAdImpression(adInfo: AdInfo, originAdPlatform: String, context: AdContext? = null) {
        LogUtils.info({ tag }, {
            "call verifyAdImpression(adInfo: $adInfo, originAdPlatform: $originAdPlatform)"
        }, isReport = true)

        if (adInfo.impressionId.isEmpty() || adInfo.adTicket.isEmpty()) {
            val error = Errors.create(
                InvalidArgumentsError(
                    "AdInfo",
                    adInfo.toString()
                )
            )
            Callback.onShowAdFail(error)
            return
        }
        try {
            val adPlatform = currentAd?.adPlatform ?: ""

            val verifications = ComboClient.verifyAdImpression(
                adInfo.impressionId,
                adPlatform,
                adInfo.adTicket,
                originAdPlatform,
                context
            )
            LogUtils.debug({ tag }, {
                "verifyAdImpression success verifications = $verifications"
            })

            // Only a successful verification reports REWARDED to the app; the REWARDED bus message
            // itself is never forwarded directly.
            Callback.onShowAd(ShowAdStatus.REWARDED, verifications)

        } catch (e: InternalError) {
            LogUtils.debug({ tag }, {
                "verifyAdImpression failed e = ${e.toLoggingString()}"
            }, isReport = true)
            Callback.onShowAdFail(e)
        }
    }

    internal fun loadModules(adMap: EnumMap<Module, IAd>) {
        this.adMap = adMap
        Bus.register(this)
    }

    /**
     * Stops event delivery only; adMap and cacheAdMap keep their contents.
     */
    fun onDestroy() {
        LogUtils.debug({ tag }, {
            "onDestroy"
        })
        Bus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreloadAdFail(event: PreloadAdFailMessage) {
        LogUtils.debug({ tag }, {
            "onPreloadAdFail event = ${event.toLoggingString()}"
        }, isReport = true)

        // Placement-config errors are additionally reported as warnings; the app callback fires
        // for every preload failure regardless.
        if (event.error.convert(AdError::class.java)?.type == AdError.ErrorType.PLACEMENT_ID_CONFIG_ERROR) {
            ErrorTrackingManager.captureWarning(event.error)
        }

        Callback.onPreloadFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreloadSuccess(event: PreloadSuccessMessage) {
        LogUtils.debug({ tag }, {
            "onPreloadSuccess event = ${event.toLoggingString()}"
        }, isReport = true)

        Callback.onPreloadAd(event.placemenId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAdFail(event: ShowAdFailMessage) {
        LogUtils.debug({ tag }, {
            "onShowAdFail event = ${event.toLoggingString()}"
        }, isReport = true)

        // Mirrors onPreloadAdFail: config errors are captured as warnings before the show failure
        // is forwarded.
        if (event.error.convert(AdError::class.java)?.type == AdError.ErrorType.PLACEMENT_ID_CONFIG_ERROR) {
            ErrorTrackingManager.captureWarning(event.error)
        }

        Callback.onShowAdFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAdSuccess(showAdSuccessMessage: ShowAdSuccessMessage) {
        LogUtils.debug({ tag }, {
            "onShowAdSuccess showAdSuccessMessage = ${showAdSuccessMessage.toLoggingString()}"
        }, isReport = true)

        val showAdStatus = showAdSuccessMessage.showAdStatus
        // START and CLOSED pass straight through, CLICKED posts a click event first, REWARDED is
        // deferred until verification, and any other status is ignored.
        when (showAdStatus) {
            ShowAdStatus.START -> {
                Callback.onShowAd(showAdStatus)
            }

            ShowAdStatus.REWARDED -> {
                // The entry, and any other entry with the same external placement id, is dropped
                // here on the main thread, where the cache is always changed, before verification,
                // so the next show or preload fetches a fresh ticket.
                removeAdFromCache(showAdSuccessMessage.adInfo.externalPlacementId)
                // Verification runs on Dispatchers.IO, off the main thread that delivered this
                // event.
                CoroutineScope(Dispatchers.IO).launch {
                    verifyShowAdSuccess(showAdSuccessMessage)
                }
            }

            ShowAdStatus.CLICKED -> {
                postClickAdEvent(showAdSuccessMessage)
                Callback.onShowAd(showAdStatus)
            }

            ShowAdStatus.CLOSED -> {
                Callback.onShowAd(showAdStatus)
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserCleared(event: UserEvent.Cleared) {
        LogUtils.info("AdsManager", "onUserCleared")
        // Dropping every cached ticket makes the next show or preload for any placement request
        // fresh data.
        cacheAdMap.clear()
    }

    fun preloadAd(activity: Activity, placementId: String, scenarioId: String) {
        LogUtils.debug({ tag }, {
            "preloadAd placementId = $placementId, scenarioId = $scenarioId"
        }, isReport = true)

        // An empty module map fails the preload with FeatureNotAvailable instead of attempting a
        // request.
        if (adMap.isEmpty()) {
            LogUtils.error(tag, "preloadAd adMap is empty", isReport = true)
            Callback.onPreloadFail(InternalError(FeatureNotAvailable()))
            return
        }

        // 检查广告缓存
        val cacheAdInfo = getAdInfoFromCache(placementId)
        if (cacheAdInfo != null) {
            LogUtils.debug({ tag }, {
                "preloadAd cacheAdInfo = ${cacheAdInfo.toLoggingString()}"
            }, isReport = true)
            // A cache hit makes no server request; the cached info goes to the lowest-ordinal
            // module, and nothing happens if currentAd is null.
            currentAd?.preloadAd(activity, cacheAdInfo)
            return
        }

        val originAdPlatform = currentAd?.adPlatform ?: ""
        // 缓存没有数据则请求广告数据
        CoroutineScope(Dispatchers.Main).launch {
            preloadAdRequest(placementId, originAdPlatform, scenarioId, activity)
        }
    }

    fun setup(context: Context, thinkingDataDistinctId: String) {
        // Every registered module is set up, in enum ordinal order, with the same context and id.
        adMap.forEach { entry: Map.Entry<Module, IAd> ->
            entry.value.setup(context, thinkingDataDistinctId)
        }
    }

    fun showAd(activity: Activity, placementId: String, scenarioId: String) {
        LogUtils.debug({ tag }, {
            "showAd placementId = $placementId, scenarioId = $scenarioId"
        }, isReport = true)

        // Unlike preloadAd, this error log is not marked for reporting.
        if (adMap.isEmpty()) {
            LogUtils.error(tag, "showAd adMap is empty")
            Callback.onShowAdFail(InternalError(FeatureNotAvailable()))
            return
        }

        // 检查广告缓存
        val cacheAdInfo = getAdInfoFromCache(placementId)
        if (cacheAdInfo != null) {
            LogUtils.debug({ tag }, {
                "showAd cacheAdInfo = ${cacheAdInfo.toLoggingString()}"
            }, isReport = true)
            // A cached entry skips the ad data request and goes directly to the impression step,
            // with retried left at false.
            getAdImpression(activity, cacheAdInfo, scenarioId = scenarioId)
            return
        }

        val originAdPlatform = currentAd?.adPlatform ?: ""
        LogUtils.debug({ tag }, {
            "showAd No cached data, request ad data"
        })
        // 缓存没有数据则请求广告数据
        CoroutineScope(Dispatchers.Main).launch {
            showAdRequest(placementId, originAdPlatform, scenarioId, activity)
        }
    }
}
