/*
 * Builds, only when invoked, the log message for a failed preload request.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.error.InternalError

internal class PreloadAdFailLog(
    private val error: InternalError
): () -> String? {
    override fun invoke(): String = "request rewarded ad fail $error"
}
