/*
 * Fetches the download URL for the current game, distro and variant, logs it at debug level, and
 * reports the result or the failure to a DownloadUrlListener.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

internal class GetDownloadUrlAction(private val listener: DownloadUrlListener) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val downloadUrl =
                ComboClient.getDownloadUrl(Combo.gameId, Combo.distro, Combo.getVariant())
            // The message object passes string building to LogUtils instead of formatting the text
            // here.
            LogUtils.debug(GetDownloadUrlTag, DownloadUrlLogMessage(downloadUrl))
            listener.onDownloadUrl(downloadUrl)
        } catch (e: InternalError) {
            listener.onDownloadUrlFail(e)
        }
    }
}
