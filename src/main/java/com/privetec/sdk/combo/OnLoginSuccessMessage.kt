/*
 * Builds login-success text holding the user's string form, computed only when invoked.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.account.User

internal class OnLoginSuccessMessage(private val user: User) : () -> String {
    override fun invoke(): String {
        return "onLoginSuccess user = $user"
    }
}
