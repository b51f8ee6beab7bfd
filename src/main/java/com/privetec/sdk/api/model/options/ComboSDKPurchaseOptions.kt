/*
 * Pairs an order token with an optional product description for a purchase.
 */
package com.privetec.sdk.api.model.options

data class ComboSDKPurchaseOptions @JvmOverloads constructor(
    val orderToken: String,
    val productDescription: String? = "",
)
