/*
 * Notifies any logout listener with the combo id, then clears the shared listener.
 */
package com.privetec.sdk.combo

internal class LogoutTask(private val comboId: String) {
    fun run() {




        Callback.logoutListener?.onLogout(comboId)
        Callback.logoutListener = null
    }
}
