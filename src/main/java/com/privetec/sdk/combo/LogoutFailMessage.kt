/*
 * Builds a logout-failure log line on each invoke by appending the error's string form.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

private class LogoutFailMessage(val error: InternalError) : () -> String {
    override fun invoke(): String {
        return "onLogoutFail  = " + error
    }

}
