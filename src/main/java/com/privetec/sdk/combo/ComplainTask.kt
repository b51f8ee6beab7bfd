/*
 * Notifies the complaint listener of success, then clears it.
 */
package com.privetec.sdk.combo

internal class ComplainTask {

    fun run() {
        Callback.complainListener?.complain()
        Callback.complainListener = null
    }
}
