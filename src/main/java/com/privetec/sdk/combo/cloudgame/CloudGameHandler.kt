/*
 * Hooks for checking for a cloud-game environment and for handling a successful sign-in.
 */
package com.privetec.sdk.combo.cloudgame

import com.privetec.sdk.combo.model.account.User

interface CloudGameHandler {
    fun isCloudGameEnvironment(): Boolean
    fun onSignInSuccess(user: User)
}
