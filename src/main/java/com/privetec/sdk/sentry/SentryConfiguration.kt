/*
 * Groups the Sentry settings under fixed parameter keys in GlobalParameters. No property has a
 * backing field, so nothing is cached here, and two reads can differ if the parameters change
 * between them. The key strings are the only link to the server's parameter names.
 */
package com.privetec.sdk.sentry

import com.privetec.sdk.combo.parmeters.GlobalParameters

/**
 * Sentry settings, read from the server parameters on each access.
 */
internal object SentryConfiguration {
    val enabled: Boolean
        get() = GlobalParameters.getBooleanValue("sentry_enabled")

    val sentryDsn: String
        get() = GlobalParameters.getStringValue("sentry_dsn")

    val environment: String
        get() = GlobalParameters.getStringValue("sentry_environment")

    val debug: Boolean
        get() = GlobalParameters.getBooleanValue("sentry_debug")

    val isSendDefaultPii: Boolean
        get() = GlobalParameters.getBooleanValue("sentry_send_default_pii")

    /**
     * One of the SentryLogLevel values; logs are off unless the parameter is set.
     */
    val logLevel: String
        get() = GlobalParameters.getStringValue("sentry_log_level", SentryLogLevel.OFF.value)
}
