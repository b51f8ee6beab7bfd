/*
 * Coordinates in-app purchases across the store modules handed to loadModules, which must run
 * before any other call because storeMap is lateinit. A purchase picks the first store in the map
 * and asks ComboClient to confirm the order token in a main-thread coroutine. It then keeps the
 * returned order in curOrder and hands it to that store. Stores report results back over the Bus
 * as cancel, fail, pending or success messages, which the subscriber methods log with order and
 * user fields and turn into Callback calls.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import android.content.Context
import com.privetec.sdk.combo.Callback
import com.privetec.sdk.combo.interfaces.IStore
import com.privetec.sdk.combo.interfaces.StoreParameters
import com.privetec.sdk.combo.model.Feature
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.PurchaseCancelMessage
import com.privetec.sdk.combo.model.PurchaseEvent
import com.privetec.sdk.combo.model.PurchaseFailMessage
import com.privetec.sdk.combo.model.PurchasePendingMessage
import com.privetec.sdk.combo.model.PurchaseSuccessMessage
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.FeatureNotAvailable
import com.privetec.sdk.combo.model.payment.Order
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.convertToMap
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal object StoreManager {

    private val tag = "StoreManager"
    /**
     * Set by purchase and later copied into the PurchaseEvent posted on success.
     */
    private var curProductDescription: String = ""
    private lateinit var storeMap: EnumMap<Module, IStore>
    /**
     * Last order returned by confirmOrder; while null, logs carry no order fields and no
     * PurchaseEvent is posted.
     */
    private var curOrder: Order? = null

    private fun confirmOrder(activity: Activity, orderToken: String, store: IStore) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ComboClient.confirmOrder(orderToken, store.storeContext)
                LogUtils.debug({ tag }, { "confirmOrder result = $result" })

                // Stored before handing off to the store so the bus handlers that run afterwards
                // log and report this order.
                curOrder = result.order

                LogUtils.debug(tag, "confirmOrder success", true, createLogParams())

                store.purchase(activity, result.order, result.purchaseOptions)
            } catch (e: InternalError) {
                LogUtils.error({ tag }, { "confirmOrder fail = $e" }, true)
                Callback.onPurchaseFail(e)
            }
        }
    }

    private fun createLogParams(): Map<String, Any?> {
        val mapParams = HashMap<String, Any?>()
        curOrder?.apply {
            mapParams["combo.order_id"] = orderId
            mapParams["combo.product_id"] = productId
            mapParams["combo.product_name"] = productName
        }
        IdPManager.user?.apply {
            mapParams["combo.combo_id"] = comboId
        }
        return mapParams
    }

    /**
     * Yields null without posting anything when there is no current order. The comboId is empty
     * when IdPManager.user is null.
     */
    private fun postPurchaseEvent(): Unit? {
        return curOrder?.let {
            val event = PurchaseEvent(
                it.amount,
                it.currency,
                it.orderId,
                it.productId,
                it.productName,
                curProductDescription,
                it.quantity,
                it.status,
                it.store,
                IdPManager.user?.comboId.orEmpty()
            )
            Bus.post(event)
        }
    }

    /**
     * EnumMap iterates in enum ordinal order and LinkedHashMap keeps that order, so module names
     * come out in declaration order.
     */
    fun getModuleVersionNames(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (entryStore in storeMap) {
            map[entryStore.key.moduleName] = entryStore.value.version
        }
        return map
    }

    /**
     * Returns true as soon as any loaded store supports the feature; false when none does or the
     * map is empty.
     */
    fun isFeatureAvailable(feature: Feature): Boolean {
        for (store in storeMap.values) {
            if (store.isFeatureAvailable(feature)) {
                return true
            }
        }
        return false
    }

    internal fun loadModules(storeMap: EnumMap<Module, IStore>) {
        this.storeMap = storeMap

        // Registers the @Subscribe handlers below for purchase messages; onDestroy undoes this.
        Bus.register(this)
    }

    fun onDestroy() {
        LogUtils.debug({ tag }, { "EventBus.unregister(this)" })
        Bus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseCancel(event: PurchaseCancelMessage) {
        // A cancellation is reported to the caller through the failure callback, carrying the
        // message's error.
        val mapParams = createLogParams()
        LogUtils.debug({ tag }, { "onPurchaseCancel ${event.error}" }, true, mapParams)
        Callback.onPurchaseFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseFail(event: PurchaseFailMessage) {
        LogUtils.debug(tag, "onPurchaseFail ${event.error}", true, createLogParams())
        // Attaches the current order, converted to a map, under the "Order" key when one exists.
        ErrorTrackingManager.captureInfo(event.error) {
            curOrder?.convertToMap()?.let { map ->
                contextMap["Order"] = map
            }
        }
        Callback.onPurchaseFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchasePending(event: PurchasePendingMessage) {
        // A pending purchase is also surfaced as a failure with the message's error.
        val mapParams = createLogParams()
        LogUtils.debug({ tag }, { "onPurchasePending ${event.error}" }, true, mapParams)
        Callback.onPurchaseFail(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(event: PurchaseSuccessMessage) {
        val mapParams = createLogParams()
        LogUtils.debug({ tag }, { "onPurchaseSuccess $event" }, true, mapParams)
        // A success carrying a non-null transaction is only logged; the callback and PurchaseEvent
        // fire only when transaction is null.
        if (event.transaction == null) {
            Callback.onPurchaseSuccess(event.orderId)

            postPurchaseEvent()
        }
    }

    fun purchase(activity: Activity, orderToken: String, productDescription: String) {
        LogUtils.debug({ tag }, { "orderToken = $orderToken" })
        LogUtils.debug(tag, "called purchase", true)

        curProductDescription = productDescription

        // With no modules loaded, the caller gets a FeatureNotAvailable failure and no order is
        // confirmed.
        if (storeMap.isEmpty()) {
            LogUtils.error(tag, "purchase storeMap.isEmpty", true)
            val error = InternalError(
                FeatureNotAvailable()
            )
            Callback.onPurchaseFail(error)
            return
        }

        // Only one store is used: with two modules loaded, the one with the lower enum ordinal
        // handles every purchase.
        val store = storeMap.values.first()
        confirmOrder(activity, orderToken, store)
    }

    fun setup(context: Context, storeParameters: StoreParameters) {
        // Forwards the same parameters to every loaded store.
        for (entry in storeMap) {
            entry.value.setup(context, storeParameters)
        }
    }
}
