/*
 * Singleton function object that always yields the "AdsManager" log tag.
 */
package com.privetec.sdk.combo.manager

internal object VerifyAdImpressionTagStart : () -> String {
    override fun invoke() = "AdsManager"
}
