/*
 * Function object that formats the given error into a failure log line.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.error.InternalError

internal class VerifyAdImpressionFailLog(
    private val error: InternalError,
) : () -> String {
    override fun invoke() = "verifyAdImpression fail = $error"
}
