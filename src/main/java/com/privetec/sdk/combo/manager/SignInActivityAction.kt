/*
 * Runs the validation steps that follow sign-in and finishes sign-in from their result. Each
 * invoke executes a ValidationChain over the steps for the given activity and user. On success it
 * stores the updated user in IdPManager, reports completion as true and calls successAction. On
 * error it reports completion as false, then passes the error to IdPManager.signInFail, with the
 * same credential throughout.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.validation.ValidationCallback
import com.privetec.sdk.combo.validation.ValidationChain
import com.privetec.sdk.combo.validation.ValidationStep

/**
 * Success continues with the user returned by the chain, not the user passed in.
 */
internal class SignInActivityAction(
    private val steps: List<ValidationStep>,
    private val user: User,
    private val credential: Credential,
    private val successAction: (User) -> Unit
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // A new chain is built on each invoke, so the action keeps no chain state between runs.
        ValidationChain(steps).execute(
            activity,
            user,
            object : ValidationCallback {
                override fun onSuccess(updatedUser: User) {
                    // The user is stored first so signInCompletion and successAction both see the
                    // updated user.
                    IdPManager.user = updatedUser
                    IdPManager.signInCompletion(true, credential)
                    successAction(updatedUser)
                }

                override fun onError(error: InternalError) {
                    // Completion is reported before signInFail handles the error.
                    IdPManager.signInCompletion(false, credential, error)
                    IdPManager.signInFail(error, credential)
                }
            }
        )
    }
}
