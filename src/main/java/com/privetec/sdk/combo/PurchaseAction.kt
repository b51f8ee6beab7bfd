/*
 * Starts a store purchase for an order token. An empty token is reported through onPurchaseFail
 * and the purchase is skipped; otherwise StoreManager runs the purchase on the given activity.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.StoreManager
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError

internal suspend fun purchaseAction(orderToken: String, activity: Activity, productDescription: String) {
    // Only an empty token is rejected, and productDescription goes to StoreManager unchecked, even
    // if empty.
    if (orderToken.isEmpty()) {
        Callback.onPurchaseFail(Errors.create(InvalidArgumentsError("orderToken")))
        return
    }
    StoreManager.purchase(activity, orderToken, productDescription)
}
