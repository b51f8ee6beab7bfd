/*
 * Callback for ad preloading: the preloaded ad's id, or an InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

//广告预加载监听
interface PreloadAdListener {

    fun onPreloadAd(adId: String)

    fun onPreloadFail(error: InternalError)
}
