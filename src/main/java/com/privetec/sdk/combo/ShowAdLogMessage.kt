/*
 * A function object that formats the show-ad status and ad token into a log line, building the
 * text only when invoked.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.ad.ShowAdStatus

/**
 * ShowAd 的 message
 */
internal class ShowAdLogMessage(
        private val showAdStatus: ShowAdStatus,
        private val adToken: String
) : () -> String {
    override fun invoke(): String {
        return "onShowAd : showAdStatus = $showAdStatus adToken = $adToken"
    }
}
