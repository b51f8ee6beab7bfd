/*
 * Shows a welcome dialog after sign-in with the given credential, or reports login success right
 * away when the account switcher is hidden. The dialog's listener either finishes the login or
 * starts an account switch through the registered account provider.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.clearLoginToken
import com.privetec.sdk.combo.view.WelcomeUserDialog
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.safelyShow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun launchWelcomeUserDialog(credential: Credential) {
    IdPManager.withActivity { activity ->
        if (GlobalParameters.hideAccountSwitcher()) {
            IdPManager.loginSuccess()
        } else {
            MainScope().launch {
                val welcomeUserDialog =
                    WelcomeUserDialog(activity, IdPManager.user!!, credential)
                welcomeUserDialog.setSwitchAccountListener(
                    object : WelcomeUserDialog.WelcomeDialogListener {
                        override fun onFinish() {
                            IdPManager.loginSuccess()
                        }
                        // Removing the pending kick-out callback first keeps it from firing during
                        // the switch, and the old credential's login token is cleared before the
                        // provider starts a new sign-in.
                        override fun onSwitchAccountListener() {
                            // 移除踢人
                            IdPManager.handler.removeCallbacks(
                                IdPManager.kickOutRunnable
                            )
                            // 清掉上一次的登录态
                            Bus.clearLoginToken(credential)

                            // Does nothing when no PRIVETEC_ACCOUNT provider is registered.
                            IdPManager.idPMap[Module.PRIVETEC_ACCOUNT]?.switchAccount(activity)
                        }
                    }
                )
                welcomeUserDialog.safelyShow()
            }
        }
    }
}
