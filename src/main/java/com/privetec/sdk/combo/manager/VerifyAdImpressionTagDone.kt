/*
 * Function object whose invocation always returns the "AdsManager" log tag.
 */
package com.privetec.sdk.combo.manager

internal object VerifyAdImpressionTagDone : () -> String {
    override fun invoke() = "AdsManager"
}
