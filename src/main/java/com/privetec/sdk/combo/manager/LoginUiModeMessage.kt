/*
 * Builds a log message that embeds the captured UIMode each time it is invoked.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.UIMode

internal class LoginUiModeMessage(private val uiMode: UIMode) : () -> String {
    override fun invoke() = "login sdk_ui_mode = $uiMode"
}
