/*
 * Builds, only when invoked, the log message for a failed updateAdInfo call.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.error.InternalError

internal class UpdateAdInfoFailLog(
    private val error: InternalError
): () -> String? {
    override fun invoke(): String = "updateAdInfo fail $error"
}
