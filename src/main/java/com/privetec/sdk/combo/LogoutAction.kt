/*
 * Suspend action that logs out through IdPManager, using the Activity captured at construction.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.manager.IdPManager

private class LogoutAction(private val activity: Activity) : suspend () -> Unit {

    override suspend fun invoke() {
        IdPManager.logout(activity)
    }

}
