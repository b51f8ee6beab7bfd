/*
 * Produces the log line for a successful purchase as a function a logger can invoke.
 */
package com.privetec.sdk.combo

/**
 * Keeps orderId and formats it only on invoke, e.g. "onPurchaseSuccess orderId=A1".
 */
internal class OnPurchaseSuccessMessage(private val orderId: String) : () -> String {
    override fun invoke(): String = "onPurchaseSuccess orderId=$orderId"
}
