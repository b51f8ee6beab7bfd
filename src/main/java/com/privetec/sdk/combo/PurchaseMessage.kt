/*
 * Builds a message text that embeds the order token given at construction.
 */
package com.privetec.sdk.combo

class PurchaseMessage(private val orderToken: String) {
    operator fun invoke(): String {
        return " purchase  orderToken = $orderToken "
    }
}
