/*
 * Suspending block on a CoroutineScope that runs ShowKickOutDialogAction through
 * IdPManager.withActivity.
 */
package com.privetec.sdk.combo.manager

import kotlinx.coroutines.CoroutineScope

internal val showFangchenmiKickOutDialog: suspend CoroutineScope.() -> Unit = {
    IdPManager.withActivity(ShowKickOutDialogAction)
}
