/*
 * Describes an in-app store plugin. setup and verifyAck do nothing by default, so an
 * implementation overrides only what its store needs, while purchase must be implemented and
 * accepts options of any PurchaseOptions subtype.
 */
package com.privetec.sdk.combo.interfaces

import android.app.Activity
import android.content.Context
import com.privetec.sdk.combo.model.payment.Ack
import com.privetec.sdk.combo.model.payment.Order
import com.privetec.sdk.combo.model.payment.PurchaseOptions
import com.privetec.sdk.combo.model.payment.StoreContext

internal interface IStore : IFeature {

    /**
     * 内购商店插件版本号。
     */
    val version: String

    /**
     * 内购商店上下文。
     */
    val storeContext: StoreContext

    /**
     * 配置内购商店。
     *
     */
    fun setup(context: Context, storeParameters: StoreParameters) {}

    /**
     * 内购下单。
     */
    fun <T : PurchaseOptions> purchase(activity: Activity, order: Order, purchaseOptions: T)

    /**
     * 校验内购订单。
     */
    fun verifyAck(ack: Ack) {}

}
