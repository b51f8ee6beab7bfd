/*
 * Wraps a login through IdPManager for the given activity as a suspendable no-argument function to
 * run later.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.IdPManager

internal class LoginAction(private val activity: Activity) : suspend () -> Unit {
    override suspend fun invoke() {
        IdPManager.login(activity)
    }
}
