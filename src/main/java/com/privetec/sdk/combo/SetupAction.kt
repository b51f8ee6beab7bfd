/*
 * Completes setup once the parameters arrive: it sets up the managers, marks init as succeeded,
 * runs the queued method calls and then clears the callback queue.
 */
package com.privetec.sdk.combo

import android.app.Activity

internal class SetupAction(
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        Combo.setupManagers(activity, Combo.setupOptions, Combo.distro)
        // The status changes before executeAll, so queued methods run with INIT_SUCCESS already
        // set.
        Combo.initStatus = Combo.InitStatus.INIT_SUCCESS
        Combo.methodQueue.executeAll()
        Combo.callbackQueue.removeAll()
    }
}
