package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.ad.ShowAdStatus
import com.privetec.sdk.combo.utils.LogUtils

/**
 * 当播放广告状态改变时，通知已注册的 [ShowAdListener]
 *
 * @param showAdStatus 播放广告阶段
 * @param adToken 播放的广告 token
 */
internal fun notifyShowAd(showAdStatus: ShowAdStatus, adToken: String) {
    LogUtils.info(ShowAdTag, ShowAdLogMessage(showAdStatus, adToken))
    // The listener is kept, not cleared, so it also receives every later status change.
    Callback.showAdListener?.onShowAd(showAdStatus, adToken)
}
