/*
 * Maps the SDK's three event levels one to one onto Sentry levels; the when has no else branch, so
 * a new EventLevel value will not compile until it is mapped here.
 */
package com.privetec.sdk.sentry

import com.privetec.sdk.combo.model.errortracking.EventLevel
import io.sentry.SentryLevel

internal fun EventLevel.toSentryLevel(): SentryLevel {
    return when (this) {
        EventLevel.INFO -> SentryLevel.INFO
        EventLevel.WARNING -> SentryLevel.WARNING
        EventLevel.ERROR -> SentryLevel.ERROR
    }
}
