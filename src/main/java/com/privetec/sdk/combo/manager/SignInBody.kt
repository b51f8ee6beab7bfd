/*
 * Runs one sign-in attempt. The server returns the user for the credential, IdPManager stores it
 * and push data is refreshed. An activity action then receives the user together with the
 * real-name, anti-addiction and activation steps and successAction. An InternalError is reported
 * as a failed completion and then passed to signInFail, and other exceptions are not caught here.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.validation.ActivationValidationStep
import com.privetec.sdk.combo.validation.AntiAddictionValidationStep
import com.privetec.sdk.combo.validation.RealNameValidationStep
import com.privetec.sdk.combo.validation.ValidationStep

internal suspend fun IdPManager.signInBody(
    credential: Credential,
    successAction: (User) -> Unit,
) {
    try {
        val user = ComboClient.signIn(credential)
        ///更新User
        LogUtils.debug("IdPManager", "signIn user = $user")
        LogUtils.debug("IdPManager", "signIn success", true)
        // Stored before withActivity is called, so IdPManager already holds the signed-in user
        // when the validation action runs.
        this.user = user
        //更新pushData
        PushManager.setPushData(user)
        //开始验证登录
        val steps = arrayListOf<ValidationStep>(
            RealNameValidationStep,
            AntiAddictionValidationStep(credential, kickOutRunnable, fangchenmiDialog),
            ActivationValidationStep()
        )
        withActivity(
            SignInActivityAction(
                steps,
                user,
                credential,
                successAction
            )
        )
    } catch (error: InternalError) {
        // The completion is reported as failed before signInFail decides what follows.
        LogUtils.error("IdPManager", "signIn fail = $error", true)
        signInCompletion(false, credential, error)
        signInFail(error, credential)
    }
}
