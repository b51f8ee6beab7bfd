package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.GamerManager

/**
 * shortLink and gameData are passed through as is. ShortLinkResultHandler reports the outcome.
 */
internal class OpenShortLinkAction(
    private val activity: Activity,
    private val shortLink: String,
    private val gameData: Map<String, String>
) : suspend () -> Unit {

    override suspend fun invoke() {
        GamerManager.openShortLink(activity, shortLink, gameData, ShortLinkResultHandler)
    }

}
