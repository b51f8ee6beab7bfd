/*
 * Keeps one analytics implementation per module in an EnumMap given by loadModules and passes
 * calls on to them: setup and super-property collection go to every entry, while variant lookup
 * stops at the first non-empty answer. loadModules must run before the other methods, except
 * isFeatureAvailable, which checks for that itself; otherwise reading the lateinit map throws.
 * Purchase and Douyin custom events are not handed to the modules but posted on Bus as message
 * objects.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.content.Context
import com.privetec.sdk.combo.interfaces.IAnalytics
import com.privetec.sdk.combo.model.DouyinCustomEventMessage
import com.privetec.sdk.combo.model.Feature
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.PurchaseEvent
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.bus.Bus
import java.util.EnumMap
import java.util.Random
import java.util.UUID

/**
 * 统计模块总管类
 */
object AnalyticsManager {

    private const val tag = "AnalyticsManager"
    private const val SDK_DISABLE_PROMO_PSEUDO_PURCHASE = "sdk_disable_promo_pseudo_purchase"

    /**
     * EnumMap iterates in Module declaration order, which decides whose variant wins and which
     * super-property value survives a key clash.
     */
    private lateinit var analyticsMap: EnumMap<Module, IAnalytics>

    /**
     * 随机获取store
     */
    private val randomStore: String get() {
        // Each read builds a new Random and picks one of the two labels with equal chance, so two
        // reads may differ.
        val stores = arrayOf("wechat", "alipay")
        val random = Random()
        return stores[random.nextInt(stores.size)]
    }

    /**
     * 获取数数(ThinkingData)的公共属性
     */
    fun getThinkingDataSuperProperties(context: Context): Map<String, String> {
        val dataSuperProperties = mutableMapOf<String, String>()
        for (entry in analyticsMap) {
            // putAll lets a later module overwrite an earlier one's value for the same key.
            dataSuperProperties.putAll(entry.value.getThinkingDataSuperProperties(context))
        }
        return dataSuperProperties
    }

    /**
     * 获取分桶`variant`实验数据, 取第一个非空的结果.
     *
     * @param context 上下文
     *
     * @return 分桶数据/空字符串
     */
    fun getVariant(context: Context): String {
        for (entry in analyticsMap) {
            val variant = entry.value.getVariant(context)
            if (variant.isNotEmpty()) {
                return variant
            }
        }
        // Reached when the map is empty or every module returned an empty string.
        return ""
    }

    /**
     * feature 是否可用
     *
     * @param feature 功能类型
     *
     * @return true: 可用; 否则: 不可用
     */
    fun isFeatureAvailable(feature: Feature): Boolean {
        return when (feature) {
            // The only feature that can be reported available; it needs the map loaded and a
            // DOUYIN entry, and every other feature is false.
            Feature.REPORT_DOUYIN_CUSTOM_EVENT ->
                ::analyticsMap.isInitialized && analyticsMap.containsKey(Module.DOUYIN)
            else -> false
        }
    }

    internal fun loadModules(analyticsMap: EnumMap<Module, IAnalytics>) {
        // The reference is stored, not copied, so later changes the caller makes to the map are
        // seen here.
        this.analyticsMap = analyticsMap
    }

    /**
     * 虚假价格下单
     * @param amount 金额
     */
    fun promoPseudoPurchase(amount: Int) {
        LogUtils.info(tag, "promoPseudoPurchase called amount = $amount")

        // 是否禁用模拟下单
        if (GlobalParameters.getBooleanValue(SDK_DISABLE_PROMO_PSEUDO_PURCHASE, false)) {
            LogUtils.error(tag, "promoPseudoPurchase is disabled")
            return
        }
        // Zero or negative amounts are rejected after the flag check; both rejections only log and
        // return.
        if (amount <= 0) {
            LogUtils.error(tag, "promoPseudoPurchase called: amount must be greater than 0")
            return
        }
        val transactionId = UUID.randomUUID().toString()
        val currency = "CNY"
        // The id and name both come from the amount, e.g. 30 gives "product_30".
        val productId = "product_$amount"
        val productName = "product_$amount"
        val store = randomStore
        val quantity = 1
        // With no logged-in user, comboId is an empty string.
        val userId: String = IdPManager.user?.comboId ?: ""
        val purchaseEvent = PurchaseEvent(
            amount,
            currency,
            transactionId,
            productId,
            productName,
            comboId = userId,
            quantity = quantity,
            store = store
        )

        LogUtils.info(tag, "purchaseEvent = $purchaseEvent")
        Bus.post(purchaseEvent)
    }

    fun reportDouyinCustomEvent(eventName: String, parameters: Map<String, String>) {
        // Events are dropped silently when unavailable, including before loadModules has run.
        if (!isFeatureAvailable(Feature.REPORT_DOUYIN_CUSTOM_EVENT)) {
            return
        }
        Bus.post(DouyinCustomEventMessage(eventName, parameters))
    }

    fun setup(activity: Activity, thinkingDataDistinctId: String) {
        // Each module gets the same activity and distinct id, in Module order.
        for (entry in analyticsMap) {
            entry.value.setup(activity, thinkingDataDistinctId)
        }
    }
}
