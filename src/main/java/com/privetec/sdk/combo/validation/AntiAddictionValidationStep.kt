/*
 * Anti-addiction step: with a fangchenmiTtl it schedules kickOutRunnable on the shared IdPManager
 * handler to run that many seconds later, and for a PrivetecCredential sign-in it also shows a
 * notice dialog. Without a TTL it cancels any pending kick-out. Either way the chain continues at
 * once and does not wait for the dialog.
 */
package com.privetec.sdk.combo.validation

import android.app.Activity

import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.PrivetecCredential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.view.FangchenmiAlertDialog
import com.privetec.sdk.core.utils.safelyShow

/**
 * 防沉迷验证
 */
internal class AntiAddictionValidationStep(
    private val credential: Credential,
    private val kickOutRunnable: Runnable,
    private var fangchenmiDialog: FangchenmiAlertDialog? = null
) : ValidationStep {

    private val TAG = "AntiAddictionValidationStep"
    // IdPManager's handler, so logout and the next sign-in can remove the kick-out posted here.
    private val handler = IdPManager.handler

    private fun showAntiAddictionDialog(activity: Activity) {
        val dialog = FangchenmiAlertDialog(activity)
        dialog.setKnowBtnClickListener(object : FangchenmiAlertDialog.FangchenmiAlertDialogListener{
            override fun onClickListener() {
                // fangchenmiDialog tracks the notice only until its acknowledge button is tapped.
                fangchenmiDialog = null
            }
        })
        dialog.safelyShow()
        fangchenmiDialog = dialog
    }

    override fun validate(activity: Activity, user: User, callback: ValidationCallback) {
        LogUtils.info(TAG, "user.fangchenmiTtl = ${user.fangchenmiTtl}", attributes = mapOf(
            "combo.combo_id" to user.comboId,
            "combo.idp" to user.idp
        ))
        user.fangchenmiTtl?.also {
            val seconds = it.toInt()
            // Removing the earlier kick-out first leaves at most one pending, so repeated
            // validation does not stack timers.
            handler.removeCallbacks(kickOutRunnable)
            // 仅 PrivetecCredential 登录时显示弹窗
            if (credential is PrivetecCredential) showAntiAddictionDialog(activity)
            // 开启踢出定时器
            LogUtils.info(TAG, "postDelayed kickOut $seconds")
            // Multiplying by 1000L keeps the delay in Long, so a TTL of 7200 gives 7,200,000 ms
            // and large TTLs do not overflow Int.
            handler.postDelayed(kickOutRunnable, seconds * 1000L)
            callback.onSuccess(user)
        } ?: run {
            // 清除踢出定时器
            handler.removeCallbacks(kickOutRunnable)
            callback.onSuccess(user)
        }
    }
}
