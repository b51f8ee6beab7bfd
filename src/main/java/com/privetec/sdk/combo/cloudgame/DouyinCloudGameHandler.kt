/*
 * Cloud-game handler that detects its environment from the distro parameter and, after sign-in,
 * posts the user's combo id and login code on the bus.
 */
package com.privetec.sdk.combo.cloudgame

import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.model.DouyinCloudGameLoginMessage
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.douyinCloudGameLogin
import com.privetec.sdk.core.bus.Bus

class DouyinCloudGameHandler : CloudGameHandler {
    override fun isCloudGameEnvironment(): Boolean {
        val distro = GlobalParameters.getStringValue("douyin_cloudgame_distro")
        // A blank parameter never matches, so an unset parameter cannot equal an empty distro.
        return distro.isNotBlank() && distro == Combo.distro
    }

    override fun onSignInSuccess(user: User) {
        // The user's extras must hold a String under this key; a missing or non-String value makes
        // this line throw.
        val code = user.extras.getValue("douyin_cloud_game_login_code") as String
        val message = DouyinCloudGameLoginMessage(user.comboId, code)
        Bus.douyinCloudGameLogin(message)
    }
}
