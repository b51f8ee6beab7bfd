/*
 * Builds, only when invoked, a failure message whose text matches the preload failure message.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.error.InternalError

internal class ShowAdFailLog(
    private val error: InternalError
): () -> String? {
    override fun invoke(): String = "request rewarded ad fail $error"
}
