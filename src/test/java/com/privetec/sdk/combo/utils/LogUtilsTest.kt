/*
 * Checks that each LogUtils level reaches both logcat and Sentry's log pipeline once server
 * parameters enable Sentry and lower both log thresholds to trace. Logcat lines land under the tag
 * "ComboSDK=> " followed by the caller's tag. Fatal is written to logcat at Log.ERROR priority but
 * reported to Sentry as FATAL. Sentry events are caught in a beforeSend hook, so the test needs no
 * real Sentry service.
 */
package com.privetec.sdk.combo.utils

import android.util.Log
import com.privetec.sdk.stubs.server.ComboStubServer
import com.privetec.sdk.testing.setUpSdk
import com.privetec.sdk.testing.startGame
import io.sentry.Sentry
import io.sentry.SentryLogEvent
import io.sentry.SentryLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LogUtilsTest {
    private val server = ComboStubServer().apply { start() }

    @After
    fun stop() = server.stop()

    @Test
    fun loggingAtEachLevelReachesLogcatAndTheSentryModule() {
        server.parameters += mapOf(
            "sdk_android_log_level" to "trace",
            "sentry_enabled" to "true",
            "sentry_dsn" to server.url.replace("://", "://public@") + "/1",
            "sentry_log_level" to "trace"
        )
        assertTrue(setUpSdk(startGame(), server)!!.isSuccess())
        assertTrue(Sentry.isEnabled())
        val sentryLogs = CopyOnWriteArrayList<SentryLogEvent>()
        // Each log event is recorded and then dropped, because the hook returns null.
        Sentry.getCurrentScopes().options.logs.setBeforeSend { sentryLogs += it; null }
        // This drops the lines logged during setup, so the tag lookup below sees only the six
        // calls that follow.
        ShadowLog.clear()

        // The string overloads (trace, fatal) and the lambda overloads are both exercised, each
        // with isReport so the line also goes to Sentry.
        LogUtils.trace("t1", "at trace", isReport = true)
        LogUtils.debug({ "t1" }, { "at debug" }, isReport = true)
        LogUtils.info({ "t1" }, { "at info" }, isReport = true)
        LogUtils.warn({ "t1" }, { "at warn" }, isReport = true)
        LogUtils.error({ "t1" }, { "at error" }, isReport = true)
        LogUtils.fatal("t1", "at fatal", isReport = true)

        val levels = listOf("trace", "debug", "info", "warn", "error", "fatal")
        // zip pairs each expected priority with its message in call order, for example
        // (Log.VERBOSE, "at trace") first and (Log.ERROR, "at fatal") last.
        assertEquals(
            listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ERROR).zip(levels.map { "at $it" }),
            ShadowLog.getLogsForTag("ComboSDK=> t1").map { it.type to it.msg }
        )
        assertEquals(
            listOf(SentryLogLevel.TRACE, SentryLogLevel.DEBUG, SentryLogLevel.INFO, SentryLogLevel.WARN, SentryLogLevel.ERROR, SentryLogLevel.FATAL),
            sentryLogs.map { it.level }
        )
        // The body is passed as the assertion message, so a failure shows the whole Sentry log
        // text.
        levels.forEachIndexed { i, level -> assertTrue(sentryLogs[i].body, sentryLogs[i].body.endsWith("message=at $level")) }
    }
}
