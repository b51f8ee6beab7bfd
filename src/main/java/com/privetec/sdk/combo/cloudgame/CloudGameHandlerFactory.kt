/*
 * Picks a cloud-game handler by comparing the current distro with the configured
 * douyin_cloudgame_distro parameter, and returns null when they differ.
 */
package com.privetec.sdk.combo.cloudgame

import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.parmeters.GlobalParameters

object CloudGameHandlerFactory {
    private const val DOUYIN_DISTRO = "douyin_cloudgame_distro"

    fun create(): CloudGameHandler? {
        val distro = Combo.distro
        // A blank distro yields null before any parameter is looked up.
        if (distro.isBlank()) return null
        return if (distro == GlobalParameters.getStringValue(DOUYIN_DISTRO)) {
            DouyinCloudGameHandler()
        } else {
            null
        }
    }
}
