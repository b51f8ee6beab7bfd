/*
 * Requests the global parameters for the configured game and distro. On success, SetupAction
 * finishes setup for the activity; on failure, SetupFailureHandler handles the error.
 */
package com.privetec.sdk.combo

import android.app.Activity
import com.privetec.sdk.combo.parmeters.GlobalParameters
import kotlinx.coroutines.CoroutineScope

internal class GetParametersAction(private val activity: Activity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // gameId is read from setupOptions, so the setup options must be set before this runs.
        GlobalParameters.getParameters(
            gameId = Combo.setupOptions.gameId,
            distro = Combo.distro,
            success = SetupAction(activity),
            fail = SetupFailureHandler
        )

    }

}
