/*
 * Runs setup on a fresh Configuration, handing it ApplicationAttachConfigHandler to receive build
 * info and SetupErrorHandler to receive errors.
 */
package com.privetec.sdk.combo

import android.content.Context

internal class SetupTask(
    private val base: Context,
    private val combo: Combo
) {

    suspend fun run() {
        val configuration = Configuration()
        configuration.setup(base, ApplicationAttachConfigHandler(combo, base), SetupErrorHandler)
    }

}
