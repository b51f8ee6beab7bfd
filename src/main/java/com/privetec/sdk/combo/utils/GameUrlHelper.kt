/*
 * Resolves a GameUrl constant to a configured address and opens it in the web content activity.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import com.privetec.sdk.combo.model.GameUrl
import com.privetec.sdk.combo.parmeters.GlobalParameters

internal object GameUrlHelper {

    /**
     * Filled once, on first access to this object, so GlobalParameters must already hold these
     * keys by then; later changes to them are not seen here.
     */
    private val urls = mapOf(
        GameUrl.USER_AGREEMENT to GlobalParameters.getStringValue("game_url_user_agreement"),
        GameUrl.PRIVACY_POLICY to GlobalParameters.getStringValue("game_url_privacy_policy"),
        GameUrl.PRIVACY_CHILDREN to GlobalParameters.getStringValue("game_url_privacy_children"),
        GameUrl.THIRD_PARTY to GlobalParameters.getStringValue("game_url_third_party"),
        GameUrl.FANGCHENMI to GlobalParameters.getStringValue("game_url_fangchenmi"),
    )

    fun openGameUrl(activity: Activity, url: GameUrl) {
        val target = urls[url]
        // A GameUrl missing from the map opens an empty string rather than failing.
        activity.startWebContentActivity(target ?: "")
    }
}
