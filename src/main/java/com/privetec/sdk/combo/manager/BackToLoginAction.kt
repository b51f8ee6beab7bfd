/*
 * Function object that hands its activity to IdPManager.backToLogin.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

internal object BackToLoginAction : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        IdPManager.backToLogin(activity)
    }
}
