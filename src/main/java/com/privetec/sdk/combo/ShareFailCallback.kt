/*
 * Forwards a share error unchanged to Callback.onShareFail from a suspending context.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private suspend fun shareFailCallback(e: InternalError) {
    Callback.onShareFail(e)
}
