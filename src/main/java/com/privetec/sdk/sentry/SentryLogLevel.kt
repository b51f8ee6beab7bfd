/*
 * Turns the text of the sentry_log_level parameter into an ordered threshold. fromValue matches
 * the text, and the numeric level gives the order used when comparing a record with the threshold.
 */
package com.privetec.sdk.sentry

/**
 * Threshold for the Sentry logs, as the server parameter gives it ("trace" ... "fatal", "off").
 * A record is sent when its level is at least the configured one; OFF sends nothing.
 */
internal enum class SentryLogLevel(val value: String, val level: Int) {
    TRACE("trace", 0),
    DEBUG("debug", 1),
    INFO("info", 2),
    WARN("warn", 3),
    ERROR("error", 4),
    FATAL("fatal", 5),
    OFF("off", 6);

    companion object {
        /**
         * An unknown value gives OFF.
         */
        fun fromValue(value: String): SentryLogLevel {
            // The match is exact and case-sensitive, so "INFO" or " info" fall back to OFF.
            return entries.firstOrNull { it.value == value } ?: OFF
        }
    }
}
