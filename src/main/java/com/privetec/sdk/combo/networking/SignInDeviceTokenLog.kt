package com.privetec.sdk.combo.networking

/**
 * An empty token logs "deviceToken:", and any other token logs "deviceToken:***".
 */
private class SignInDeviceTokenLog(private val deviceToken: String) : () -> String? {
    // The token itself is not written to the log, only whether one is present.
    override fun invoke(): String? = "deviceToken:${if (deviceToken.isEmpty()) "" else "***"}"
}
