/*
 * Callback for opening a short link: plain success signal, or an InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

//短链接开启监听
interface OpenShortLinkListener {

    fun onOpenShortLink()

    fun onOpenShortLinkFail(error: InternalError)
}
