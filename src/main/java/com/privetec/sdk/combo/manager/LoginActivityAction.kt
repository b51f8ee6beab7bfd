/*
 * Starts login for one IdP once an Activity is available. The IdP is mapped to its module key and
 * looked up in IdPManager.idPMap. If a module is registered, its own login runs directly.
 * Otherwise the recent-login flag is cleared before IdPManager.login is called with the same
 * activity.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity

import com.privetec.sdk.combo.model.account.IdP
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.SharePreferenceUtils
import com.privetec.sdk.core.utils.clearIsRecentLogined

internal class LoginActivityAction(private val idp: IdP) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        LogUtils.debug(LoginActivityTag, LoginIdpMessage(idp), true)
        val idpApi = IdPManager.idPMap[idp.toModule()]
        if (idpApi == null) {
            // No module for the remembered IdP: forget it and show the login again
            SharePreferenceUtils.clearIsRecentLogined(activity)
            IdPManager.login(activity)
        } else {
            idpApi.login(activity)
        }
    }
}
