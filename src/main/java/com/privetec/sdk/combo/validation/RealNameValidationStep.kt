/*
 * Real-name step held as a single object: when user.realNameRequired is true it shows a
 * RealNameDialog and passes the dialog's outcome down the chain, and otherwise the user moves on
 * unchanged. Because the object outlives any Activity, it keeps only the latest dialog and
 * dismisses the previous one before showing a new one.
 */
package com.privetec.sdk.combo.validation

import android.annotation.SuppressLint
import android.app.Activity

import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.RealNameDialog
import com.privetec.sdk.core.utils.safelyShow

/**
 * 实名校验步骤
 * 1、检测是否需要实名认证
 * 2、不需要实名认证：流转到下一个节点
 * 3、如需实名认证：弹窗进行实名认证
 */
internal object RealNameValidationStep : ValidationStep {

    private val TAG = "RealNameValidationStep"

    /**
     * The dialog keeps the Activity it was built with, and this object lives for the whole
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    private var realNameDialog: RealNameDialog? = null

    private fun showRealNameDialog(
        activity: Activity,
        user: User,
        successCallback: (User) -> Unit,
        failureCallback: (InternalError) -> Unit
    ) {
        realNameDialog?.dismiss()
        realNameDialog = RealNameDialog(
            context = activity,
            user, object : RealNameDialog.RealNameDialogListener {
                override fun onFailed(error: InternalError) {
                    failureCallback(error)
                }

                // Later steps receive the dialog's updateUser instead of the user passed in.
                override fun onSuccess(updateUser: User) {
                    successCallback(updateUser)
                }

            }
        )
        realNameDialog?.safelyShow()
    }

    override fun validate(activity: Activity, user: User, callback: ValidationCallback) {
        if (user.realNameRequired) {
            LogUtils.info(TAG, "user realName not Required", attributes = mapOf(
                "combo.combo_id" to user.comboId,
                "combo.idp" to user.idp
            ))
            showRealNameDialog(activity, user,
                successCallback = { newUser ->
                    callback.onSuccess(newUser)
                },
                failureCallback = { error ->
                    callback.onError(error)
                }
            )
        } else {
            callback.onSuccess(user)
        }
    }
}
