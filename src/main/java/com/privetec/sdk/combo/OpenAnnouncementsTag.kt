/*
 * Returns the constant log tag used for announcement callbacks.
 */
package com.privetec.sdk.combo

private object OpenAnnouncementsTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
