/*
 * Returns the constant log tag used for announcement failure callbacks.
 */
package com.privetec.sdk.combo

private object OpenAnnouncementsFailTag : () -> String {
    override fun invoke(): String {
        return "SdkCallback# "
    }

}
