/*
 * Callback for sharing: plain success signal, or an InternalError on failure.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

//分享监听
interface ShareListener {
    fun onShareSuccess()
    fun onShareFail(error: InternalError)
}
