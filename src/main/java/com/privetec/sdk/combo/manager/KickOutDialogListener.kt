/*
 * Click handler for the kick-out dialog that clears the stored dialog reference, then reports a
 * kick-out with shouldExit false.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.KickOutMessage
import com.privetec.sdk.combo.view.FangchenmiAlertDialog

internal class KickOutDialogListener : FangchenmiAlertDialog.FangchenmiAlertDialogListener {
    override fun onClickListener() {
        // Cleared first so that ShowKickOutDialogAction builds a fresh dialog next time.
        IdPManager.fangchenmiDialog = null
        IdPManager.onLoginKickOut(KickOutMessage(false))
    }
}
