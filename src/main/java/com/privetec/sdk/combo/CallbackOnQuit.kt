/*
 * Calls onQuit on the quit listener if one is set, then calls setQuitListener with null even when
 * none was set.
 */
package com.privetec.sdk.combo

internal fun callbackOnQuit() {
    Callback.quitListener?.onQuit()
    Callback.setQuitListener(null)
}
