/*
 * Callback for showing an ad: a ShowAdStatus plus optional extra text, empty by default, or an
 * InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.ad.ShowAdStatus
import com.privetec.sdk.combo.model.error.InternalError

//广告展示结果监听
interface ShowAdListener {
    fun onShowAd(status: ShowAdStatus, extra: String = "")
    fun onShowAdFail(error: InternalError)
}
