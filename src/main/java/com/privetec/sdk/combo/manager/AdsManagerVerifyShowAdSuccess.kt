/*
 * Finishes a shown ad. It verifies the impression with the message's ad info, platform and
 * context, then posts the completion event carrying the same message.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.ShowAdSuccessMessage

/**
 * The completion event is posted only after verification returns; if it throws, none is sent.
 */
internal suspend fun AdsManager.verifyShowAdSuccess(showAdSuccessMessage: ShowAdSuccessMessage) {
    AdsManager.verifyAdImpression(
        showAdSuccessMessage.adInfo,
        showAdSuccessMessage.originAdPlatform,
        showAdSuccessMessage.context
    )
    AdsManager.postShowAdCompletionEvent(showAdSuccessMessage)
}
