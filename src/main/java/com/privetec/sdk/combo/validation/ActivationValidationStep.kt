/*
 * Activation step: when the user needs activation it shows an activation-code dialog and continues
 * the chain only once the dialog reports an identity token, and otherwise it passes the user
 * straight on. The dialog is kept in a field, reused by later calls while it exists, and released
 * when it reports either result. On failure the error is sent down the chain and the user is
 * returned to login.
 */
package com.privetec.sdk.combo.validation

import android.app.Activity

import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.ActivationDialog
import com.privetec.sdk.core.utils.safelyShow

/**
 * 激活码验证
 */
internal class ActivationValidationStep : ValidationStep {

    private val TAG = "ActivationValidationStep"

    /**
     * 当前的激活码弹窗
     */
    private var dialog: ActivationDialog? = null

    /**
     * 关闭并释放弹窗
     */
    private fun release() {
        dialog?.dismiss()
        dialog = null
    }

    override fun validate(
        activity: Activity,
        user: User,
        callback: ValidationCallback
    ) {
        if (user.activationRequired) {
            LogUtils.info(TAG, "user need activationRequired ", attributes = mapOf(
                "combo.combo_id" to user.comboId,
                "combo.idp" to user.idp
            ))
            // An existing dialog keeps the user and callback of the call that built it, so later
            // calls only show it again.
            if (dialog == null) {
                dialog = ActivationDialog(activity, user.activationTicket).apply {
                    setActivationCodeDialogCallback(object : ActivationDialog.ActivationDialogCallback {
                        override fun onSuccess(identityToken: String, expiresAt: Int) {
                            release()
                            user.identityToken = identityToken
                            // The expiry integer is stored as its decimal string, so 3600 becomes
                            // "3600".
                            user.expiresAt = expiresAt.toString()
                            callback.onSuccess(user)
                        }

                        override fun onFailed(error: InternalError) {
                            release()
                            callback.onError(error)
                            IdPManager.backToLogin(activity)
                        }
                    })
                }
            }
            // Prevents showing the same dialog twice when validate runs again while it is open.
            if (dialog?.isShowing == true) return
            dialog?.safelyShow()
        } else {
            LogUtils.info(TAG, "user.activationRequired == false", attributes = mapOf(
                "combo.combo_id" to user.comboId,
                "combo.idp" to user.idp
            ))
            callback.onSuccess(user)
        }
    }
}
