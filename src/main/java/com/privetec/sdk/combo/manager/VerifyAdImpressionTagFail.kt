/*
 * Stateless function object that always returns the "AdsManager" log tag.
 */
package com.privetec.sdk.combo.manager

internal object VerifyAdImpressionTagFail : () -> String {
    override fun invoke() = "AdsManager"
}
