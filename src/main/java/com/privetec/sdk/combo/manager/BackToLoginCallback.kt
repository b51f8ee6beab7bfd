/*
 * Function object that sends the given activity back to login through IdPManager.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

internal object BackToLoginCallback : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        IdPManager.backToLogin(activity)
    }
}
