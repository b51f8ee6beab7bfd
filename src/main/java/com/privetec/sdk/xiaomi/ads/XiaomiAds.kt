/*
 * Adapts the Xiaomi mediation SDK's reward video ads to IAd and reports every outcome as a Bus
 * event. init starts the SDK, and its listener later sets isInitSuccess. showAd and preloadAd
 * check that flag first; when it is false they run init again, wait one second on the main thread,
 * check once more, and report a failure if it is still false. Preloading stores the loaded ad in
 * mRewardVideoAd, and showing either uses that stored ad or loads one with auto-show.
 * RewardAdStatusAdapter turns playback callbacks into showAdSuccess and showAdFail events, and
 * convertAdErrorToInternalError maps SDK error codes to AdError types.
 */
package com.privetec.sdk.xiaomi.ads

import android.app.Activity
import android.content.Context

import com.privetec.sdk.combo.interfaces.IAd
import com.privetec.sdk.combo.model.ShowAdSuccessMessage
import com.privetec.sdk.combo.model.ad.AdContext
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.ad.AdNetworkPlatform
import com.privetec.sdk.combo.model.ad.ShowAdStatus
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.operation.AdError
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.preloadAdFail
import com.privetec.sdk.combo.utils.preloadSuccess
import com.privetec.sdk.combo.utils.showAdFail
import com.privetec.sdk.combo.utils.showAdSuccess
import com.privetec.sdk.core.bus.Bus
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class XiaomiAds : IAd {
    private val tag = "XiaomiAds#"
    /**
     * Holds at most one loaded ad. Only RewardAdLoadAdapter sets it, and only showRewardAd clears
     * it.
     */
    private var mRewardVideoAd: MMRewardVideoAd? = null
    /**
     * Only the init listener writes this flag. It stays false until the SDK reports success, and a
     * later onFailed turns it false again.
     */
    private var isInitSuccess = false
    
    override val adPlatform: String
        get() = "xiaomi"
    
    /**
     * Returns the interface's default context unchanged.
     */
    override val context: AdContext?
        get() = super.context
    
    /**
     * Init finishes asynchronously, so a showAd or preloadAd made right after setup can still see
     * isInitSuccess false and go down the retry path.
     */
    override fun setup(context: Context, thinkingDataDistinctId: String) {
        LogUtils.info({ tag }, { "setup called"})
        init(context = context)
    }
    
    override fun showAd(activity: Activity, adInfo: AdInfo) {
        LogUtils.debug({ tag }, { "showAd adInfo = $adInfo"})
        if (isInitSuccess) {
            LogUtils.info(tag, "init is success call showAd")
            handleShowAd(activity,adInfo)
        } else {
            LogUtils.info(tag, "init is fail retry")
            init(context = activity)
            // Reads the flag once, after one second. If the init callback arrives later than that,
            // this request has already been reported as failed.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                if (isInitSuccess) {
                    LogUtils.info(tag, "init retry success call showAd")
                    handleShowAd(activity, adInfo)
                } else {
                    // -9000 matches no branch in convertAdErrorToInternalError, so it is reported
                    // as UNKNOWN_ERROR with code "-9000".
                    val adError = MMAdError(-9000)
                    val cerberusError = convertAdErrorToInternalError(adError)
                    Bus.showAdFail(cerberusError)
                }
            }
        }
    }
    
    /**
     * Same gate and retry as showAd. Loading with isAutoShow false makes a successful load report
     * preloadSuccess and keep the ad for a later show instead of playing it.
     */
    override fun preloadAd(activity: Activity, adInfo: AdInfo) {
        LogUtils.debug({ tag }, { "preloadAd adInfo = $adInfo"})
        if (isInitSuccess) {
            LogUtils.info(tag, "init is success call loadAd")
            loadAd(activity = activity, isAutoShow = false, info = adInfo)
        } else {
            LogUtils.info(tag, "init is fail retry")
            init(context = activity)
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                if (isInitSuccess) {
                    LogUtils.info(tag, "init retry success call loadAd")
                    loadAd(activity = activity, isAutoShow = false, info = adInfo)
                } else {
                    val adError = MMAdError(-9000)
                    val cerberusError = convertAdErrorToInternalError(adError)
                    Bus.preloadAdFail(cerberusError)
                }
            }
        }
    }
    private fun handleShowAd(activity: Activity, adInfo: AdInfo) {
        // mRewardVideoAd is set by a successful load and cleared once it is shown, so a preloaded
        // ad is shown once and every later show loads a fresh one.
        if (mRewardVideoAd == null) {
            loadAd(activity = activity, isAutoShow = true, info = adInfo)
        } else {
            showRewardAd(activity, adInfo)
        }
    }
    
    
    /**
     * Uses the string resource label when one exists. Otherwise it uses nonLocalizedLabel, and
     * Kotlin's toString turns a null label into "null".
     */
    private fun getAppName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val labelRes = applicationInfo.labelRes
        return if (labelRes == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(labelRes)
        }
    }
    
    
    /**
     * Each call initializes the SDK again with the app id stored under "xiaomi_app_id" and debug
     * turned off. The listener only changes isInitSuccess and sends no Bus event.
     */
    private fun init(context: Context) {
        val sdkConfig = MIMOAdSdkConfig.Builder().setDebug(false).build()
        MiMoNewSdk.init(context, GlobalParameters.getStringValue("xiaomi_app_id"), getAppName(context), sdkConfig, object : IMediationConfigInitListener {
            override fun onSuccess() {
                LogUtils.info(tag, "mimo config init success")
                isInitSuccess = true
            }
            
            override fun onFailed(errorCode: Int) {
                LogUtils.info(tag, "mimo config init fail errorCode = $errorCode")
                isInitSuccess = false
            }
        })
    }
    
    private fun loadAd(activity: Activity, isAutoShow: Boolean, info: AdInfo) {
        LogUtils.info(tag, "MMAdRewardVideo load isAutoShow = $isAutoShow adInfo = $info")
        
        // Requests deeplink support and sets 1080x1920 portrait image and view sizes. The calling
        // activity is passed in for reward video playback.
        val adConfig = MMAdConfig().apply {
            supportDeeplink = true
            imageHeight = 1920
            imageWidth = 1080
            viewWidth = 1080
            viewHeight = 1920
            setRewardVideoActivity(activity)
        }
        // A new MMAdRewardVideo is created and onCreate is called before load for every request.
        // The listener receives isAutoShow and info, so it knows which Bus events to send.
        val rewardVideoAd = MMAdRewardVideo(activity, info.externalPlacementId)
        rewardVideoAd.onCreate()
        rewardVideoAd.load(adConfig,RewardAdLoadAdapter(activity, isAutoShow, adInfo = info))
    }
    
    /**
     * The listener is attached before showAd so that callbacks from this playback report the
     * matching adInfo. Clearing the field stops the same ad from being shown twice.
     */
    private fun showRewardAd(activity: Activity, adInfo: AdInfo) {
        mRewardVideoAd?.setInteractionListener(RewardAdStatusAdapter(adInfo))
        mRewardVideoAd?.showAd(activity)
        mRewardVideoAd = null
    }
    
    /**
     * Turns an SDK error into a typed AdError. For example, -2100 becomes VIDEO_PLAY_FAIL, -200
     * becomes REQUEST_ERROR, -100 becomes NO_AD, and -250 becomes UNKNOWN_ERROR. A null error
     * becomes code -10000 with an empty message.
     */
    private fun convertAdErrorToInternalError(error: MMAdError?): InternalError {
        val errorCode = error?.errorCode ?:
        -10000
        var errorType = AdError.ErrorType.UNKNOWN_ERROR
        
        when (errorCode) {
            -2200, -2100, -2000 -> errorType = AdError.ErrorType.VIDEO_PLAY_FAIL
            -300, -200 -> errorType = AdError.ErrorType.REQUEST_ERROR
            -100 -> errorType = AdError.ErrorType.NO_AD
        }
        
        return AdError(
            errorType,
            "xiaomi_ads",
            errorCode.toString(),
            error?.errorMessage ?: "").convertInternalError()
    }
    
    /**
     * The auto-show flag decides where results go. An auto-show load plays the ad or reports
     * showAdFail, and a preload reports preloadSuccess or preloadAdFail.
     */
    inner class RewardAdLoadAdapter(
        private val activity: Activity, private val isAutoShow: Boolean, private val adInfo: AdInfo
    ) : MMAdRewardVideo.RewardVideoAdListener {
        override fun onRewardVideoAdLoaded(ad: MMRewardVideoAd?) {
            // The ad is stored before either branch runs, so a preloaded ad stays available for
            // handleShowAd.
            if (ad != null) {
                mRewardVideoAd = ad
                if (isAutoShow) {
                    showRewardAd(activity, adInfo)
                } else {
                    Bus.preloadSuccess(adInfo.placementId)
                }
            } else {
                LogUtils.info({ tag }, { "广告请求成功，但无填充"})
                // A null ad counts as no fill. The synthetic -100 code maps to NO_AD.
                val mmAdError = MMAdError(-100, "", "广告请求成功，但无填充")
                val cerberusError = convertAdErrorToInternalError(mmAdError)
                if (isAutoShow) {
                    Bus.showAdFail(cerberusError)
                } else {
                    Bus.preloadAdFail(cerberusError)
                }
            }
        }
        
        override fun onRewardVideoAdLoadError(mmAdError: MMAdError) {
            LogUtils.info({ tag }, { "广告加载失败$mmAdError"})
            val cerberusError = convertAdErrorToInternalError(mmAdError)
            if (isAutoShow) {
                Bus.showAdFail(cerberusError)
            } else {
                Bus.preloadAdFail(cerberusError)
            }
        }
    }
    
    /**
     * Sends START, CLICKED, CLOSED and REWARDED events. Only CLICKED and REWARDED also include the
     * network platform, origin name and external placement id. Skip and completion callbacks send
     * nothing.
     */
    inner class RewardAdStatusAdapter(private val adInfo: AdInfo) : MMRewardVideoAd.RewardVideoAdInteractionListener {
        override fun onAdShown(ad: MMRewardVideoAd?) {
            LogUtils.debug({ tag }, { "广告展示"})
            Bus.showAdSuccess(ShowAdSuccessMessage(ShowAdStatus.START, adInfo))
        }
        
        override fun onAdVideoSkipped(ad: MMRewardVideoAd?) {
        
        }
        
        override fun onAdClicked(ad: MMRewardVideoAd?) {
            LogUtils.debug({ tag }, { "广告已点击"})
            Bus.showAdSuccess(ShowAdSuccessMessage(ShowAdStatus.CLICKED, adInfo, adNetworkPlatform = AdNetworkPlatform.XIAOMI,
                originAdPlatform = "xiaomi_ads", adSourceId = adInfo.externalPlacementId))
        }
        
        override fun onAdClosed(ad: MMRewardVideoAd?) {
            LogUtils.debug({ tag }, { "广告关闭"})
            Bus.showAdSuccess(ShowAdSuccessMessage(ShowAdStatus.CLOSED, adInfo))
        }
        
        override fun onAdVideoComplete(ad: MMRewardVideoAd?) {
        
        }
        
        override fun onAdReward(ad: MMRewardVideoAd?, reward: MMAdReward?) {
            LogUtils.debug({ tag }, { "广告奖励回调 "})
            Bus.showAdSuccess(ShowAdSuccessMessage(ShowAdStatus.REWARDED, adInfo, adNetworkPlatform = AdNetworkPlatform.XIAOMI,
                originAdPlatform = "xiaomi_ads", adSourceId = adInfo.externalPlacementId))
        }
        
        /**
         * A playback error goes only to showAdFail. If the SDK passes a null error, it is reported
         * as code -10000, UNKNOWN_ERROR.
         */
        override fun onAdError(ad: MMRewardVideoAd?, mmAdError: MMAdError?) {
           LogUtils.debug({ tag }, { "广告展示出现错误 mmAdError = $mmAdError"})
           val cerberusError = convertAdErrorToInternalError(mmAdError)
           Bus.showAdFail(cerberusError)
        }
    
    }
    
}
