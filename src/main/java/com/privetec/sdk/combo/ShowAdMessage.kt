/*
 * Builds a message text that embeds the placement id given at construction.
 */
package com.privetec.sdk.combo

class ShowAdMessage(private val placementId: String) {
    operator fun invoke(): String {
        return " showAd  placementId = $placementId "
    }
}
