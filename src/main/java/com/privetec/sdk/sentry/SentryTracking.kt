/*
 * Bridges the SDK's error-tracking and logging interfaces to the Sentry Android SDK. setup checks
 * SentryConfiguration and, if tracking is enabled and a DSN is set, initialize starts Sentry with
 * options taken from that configuration. captureException and captureMessage send events,
 * optionally through a per-event scope that configureScope fills from an EventScope. The set*
 * methods change Sentry's global scope. The trace-to-fatal log methods filter by the configured
 * level, format the message, merge in attributes and forward the entry to Sentry's structured
 * logger. setup should run first, since every other call goes through the static Sentry API that
 * initialize configures.
 */
package com.privetec.sdk.sentry

import android.content.Context
import android.util.Log
import com.privetec.sdk.combo.interfaces.IErrorTracking
import com.privetec.sdk.combo.interfaces.LogInterface
import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.model.errortracking.EventBreadcrumb
import com.privetec.sdk.combo.model.errortracking.EventLevel
import com.privetec.sdk.combo.model.errortracking.EventScope
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.StackTrace
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.core.utils.AppUtils
import io.sentry.Attachment
import io.sentry.Breadcrumb
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryAttributes
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.logger.SentryLogParameters
import io.sentry.protocol.User
import java.io.File

/**
 * @description: SentryTracking 类是使用 Sentry 的错误跟踪服务接口
 */
class SentryTracking : IErrorTracking, LogInterface {
    /**
     * Logcat tag used for LogUtils calls and for the diagnostics that sentryLogger prints.
     */
    private val tag = "SentryTracking# "

    /**
     * Passed to SentryAndroid.init so the SDK's own diagnostics go to Logcat; isEnabled ignores
     * the level and follows only SentryConfiguration.debug.
     */
    private val sentryLogger = object : ILogger {
        override fun isEnabled(level: SentryLevel?): Boolean {
            return SentryConfiguration.debug
        }

        override fun log(level: SentryLevel, message: String, vararg args: Any?) {
            // The arguments are formatted into the message first, e.g. INFO, "sent %d", 3 gives
            // "INFO , sent 3", which the private overload then wraps as "sentryLog : [ INFO , sent
            // 3 ]".
            log(level, "$level , ${String.format(message, *args)}")
        }

        override fun log(level: SentryLevel, message: String, e: Throwable?) {
            log(level, "$level , $message , $e")
        }

        override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
            log(level, "$level ,  $throwable , ${String.format(message, *args)}")
        }

        // All three public overloads end here; ERROR and FATAL both map to Log.e, and any other
        // level is dropped without output.
        private fun log(level: SentryLevel, message: String) {
            val logMessage = "sentryLog : [ $message ]"
            when (level) {
                SentryLevel.DEBUG -> Log.d(this@SentryTracking.tag, logMessage)
                SentryLevel.INFO ->  Log.i(this@SentryTracking.tag, logMessage)
                SentryLevel.WARNING -> Log.w(this@SentryTracking.tag, logMessage)
                SentryLevel.ERROR -> Log.e(this@SentryTracking.tag, logMessage)
                SentryLevel.FATAL -> Log.e(this@SentryTracking.tag, logMessage)
                else -> {}
            }
        }
    }

    /**
     * Super params from setSuperParams; they build up across calls and are merged into every
     * structured log entry by mergeAttributes.
     */
    private val logAttributes: MutableMap<String, Any> = HashMap()

    /**
     * Applies each non-null part to the given scope and skips null parts. It serves both per-event
     * scopes (capture calls) and the global scope (set* methods).
     */
    private fun configureScope(
        scope: IScope,
        contextMap: Map<String, Any>? = null,
        tagMap: Map<String, Any>? = null,
        breadcrumbs: List<EventBreadcrumb>? = null,
        attachments: List<File>? = null,
        extra: Map<String, String>? = null,
        fingerprint: List<String>? = null
    ) {
        // 1.contexts
        contextMap?.forEach { ( key, value ) ->
            try {
                // Each branch calls the setContexts overload matching the value's runtime type;
                // the per-entry try/catch lets the remaining entries still be applied if one
                // fails.
                when (value) {
                        is String -> scope.setContexts(key, value)
                        is Int -> scope.setContexts(key, value)
                        is Long -> scope.setContexts(key, value)
                        is Float -> scope.setContexts(key, value)
                        is Double -> scope.setContexts(key, value)
                        is Boolean -> scope.setContexts(key, value)
                        else -> { scope.setContexts(key, value) }
                }
            } catch (e: Exception) {
                printStackTrace { e }
            }
        }

        // 2.tags
        tagMap?.forEach { ( key, value ) ->
            scope.setTag(key, value.toString())
        }

        // 3.breadcrumbs
        breadcrumbs?.forEach {
            // Converts the SDK's EventBreadcrumb into a Sentry Breadcrumb, mapping its level
            // through toSentryLevel and copying any extra entries as breadcrumb data.
            val breadcrumb = Breadcrumb(it.message).apply {
                category = it.category
                level = it.level.toSentryLevel()
            }
            it.extra?.forEach { ( key, value ) ->
                breadcrumb.setData(key, value)
            }
            scope.addBreadcrumb(breadcrumb)
        }

        // 4.attachments
        attachments?.forEach {
            // A file that does not exist is skipped without any log; only existing files are
            // attached, by absolute path.
            if (it.exists()) {
                LogUtils.debug({ tag }, { "adding the attachment file: ${it.absolutePath}" })
                scope.addAttachment(Attachment(it.absolutePath))
            }
        }

        // 5. extra
        extra?.forEach { (key, value) ->
            scope.setExtra(key, value)
        }

        // 6. fingerprint
        if (!fingerprint.isNullOrEmpty()) {
            // A null or empty list leaves the scope's current fingerprint as it is.
            scope.fingerprint = fingerprint
        }
    }

    /**
     * Builds a key=value line. With no trace and message a="b" the result is module=combo
     * message=a\"b\". With a trace it reads like module=net caller=Foo#bar#12 message=... A null
     * domain falls back to "combo".
     */
    private fun formatLogMessage(
        message: String,
        stackTrace: StackTrace?
    ): String {
        val stringBuilder = StringBuilder()

        // 添加模块信息
        val module = stackTrace?.domain ?: "combo"
        stringBuilder.append("module=$module")

        // 添加类名、方法名和行号
        stringBuilder.append(" ")
        if (stackTrace != null) {
            stringBuilder.append("caller=${stackTrace.simpleClassName}#${stackTrace.methodName}#${stackTrace.lineNumber}")
            stringBuilder.append(" ")
        }

        // 添加消息
        val escapedMessage = message.replace("\"", "\\\"").replace("=", "")
        stringBuilder.append("message=$escapedMessage")

        return stringBuilder.toString()
    }

    /**
     * Any Exception or Error thrown while starting Sentry is printed and swallowed, so setup never
     * throws. The release is versionCode_versionName, e.g. 42 and "1.2.0" give "42_1.2.0".
     */
    private fun initialize(context: Context) {
        try {
            LogUtils.info({ tag }, { "initialize(...) called" })
            val version = "${AppUtils.getAppVersionCode(context)}_${AppUtils.getAppVersionName(context)}"
            val environment = SentryConfiguration.environment
            LogUtils.info({ tag }, { "Initialize [ $version , $environment ]" })
            LogUtils.info({ tag }, { "sentryDsn: ${SentryConfiguration.sentryDsn}" })
            SentryAndroid.init(context, sentryLogger ) { options ->
                val sentryDsn = SentryConfiguration.sentryDsn
                // Blank DSN, release or environment values are not assigned, so the SDK keeps its
                // own defaults for them.
                if (sentryDsn.isNotBlank()) {
                    options.dsn = sentryDsn
                }
                if (version.isNotBlank()) {
                    options.release = version
                }
                if (environment.isNotBlank()) {
                    LogUtils.debug({ tag }, { "Sentry environment: $environment" })
                    options.environment = environment
                }
                // Structured logs are turned on for every logLevel except the OFF value; the
                // per-call filter is then done by isLoggable.
                options.isEnableScopeSync = true
                options.isDebug = SentryConfiguration.debug
                options.cacheDirPath = context.cacheDir.absolutePath
                options.isSendDefaultPii = SentryConfiguration.isSendDefaultPii
                options.logs.isEnabled = SentryConfiguration.logLevel != SentryLogLevel.OFF.value
            }
        } catch (e: Exception) {
            printStackTrace { e }
        } catch (e: Error) {
            printStackTrace { e }
        }
    }

    /**
     * A call passes when the configured level's rank is less than or equal to the target level's
     * rank, so raising the configured level suppresses the lower-ranked methods.
     */
    private fun isLoggable(targetLogLevel: SentryLogLevel): Boolean {
        val currentLevel = SentryLogLevel.fromValue(SentryConfiguration.logLevel)
        return currentLevel.level <= targetLogLevel.level
    }

    /**
     * Later writes win: call params go in first, then super params overwrite matching keys, then
     * combo.combo_id if a user is known. For example, params {a=1} with super params {a=2} give
     * a=2.
     */
    private fun mergeAttributes(params: Map<String, Any?>?): Map<String, Any?> {
        val mergedAttributes = HashMap<String, Any?>()
        params ?. let { mergedAttributes.putAll(it) }
        mergedAttributes.putAll(logAttributes)
        IdPManager.user ?. let {
            mergedAttributes["combo.combo_id"] = it.comboId
        }
        return mergedAttributes
    }

    /**
     * Without a scope the exception is sent as is. With one, only contexts, tags, breadcrumbs and
     * attachments are applied, and only to this event.
     */
    override fun captureException(throwable: Throwable, scope: EventScope?) {
        LogUtils.debug({ tag }, { "trackException : [ ${throwable.message} ]" })
        if (scope == null) {
            Sentry.captureException(throwable)
        } else {
            Sentry.captureException(throwable) { iScope ->
                configureScope(iScope,
                    scope.contextMap,
                    scope.tagMap,
                    scope.breadcrumbs,
                    scope.attachments
                    )
            }
        }
    }

    /**
     * Same as captureException, but the message's level is converted to a SentryLevel and the
     * scope's fingerprint is also applied.
     */
    override fun captureMessage(message: String, eventLevel: EventLevel, scope: EventScope?) {
        LogUtils.debug({ tag }, { "trackMessage : [ $message , $eventLevel , ${scope ?.getDescription()} ]" })
        if (scope == null) {
            Sentry.captureMessage(message, eventLevel.toSentryLevel())
        } else {
            Sentry.captureMessage(message, eventLevel.toSentryLevel()) { iScope ->
                configureScope(iScope,
                    scope.contextMap,
                    scope.tagMap,
                    scope.breadcrumbs,
                    scope.attachments,
                    fingerprint = scope.fingerprint
                )
            }
        }
    }

    /**
     * The other level methods follow the same pattern. The level is checked first, so formatting
     * and merging only happen for entries that will be sent. The caller's tag parameter is not
     * used.
     */
    override fun debug(tag: String, message: String, map: Map<String, Any?>?, trace: StackTrace?) {
        if (isLoggable(SentryLogLevel.DEBUG)) {
            val formattedMessage = formatLogMessage(message, trace)
            val attributes = SentryAttributes.fromMap(mergeAttributes(map))
            Sentry.logger().log(
                io.sentry.SentryLogLevel.DEBUG,
                SentryLogParameters.create(attributes),
                formattedMessage,
                map
            )
        }
    }

    /**
     * Error-level variant of the shared log pattern.
     */
    override fun error(tag: String, message: String, map: Map<String, Any?>?, trace: StackTrace?) {
        if (isLoggable(SentryLogLevel.ERROR)) {
            val formattedMessage = formatLogMessage(message, trace)
            val attributes = SentryAttributes.fromMap(mergeAttributes(map))
            Sentry.logger().log(
                io.sentry.SentryLogLevel.ERROR,
                SentryLogParameters.create(attributes),
                formattedMessage,
                map
            )
        }
    }

    /**
     * Fatal-level variant of the shared log pattern.
     */
    override fun fatal(tag: String, message: String, map: Map<String, Any?>?, trace: StackTrace?) {
        if (isLoggable(SentryLogLevel.FATAL)) {
            val formattedMessage = formatLogMessage(message, trace)
            val attributes = SentryAttributes.fromMap(mergeAttributes(map))
            Sentry.logger().log(
                io.sentry.SentryLogLevel.FATAL,
                SentryLogParameters.create(attributes),
                formattedMessage,
                map
            )
        }
    }

    /**
     * Info-level variant of the shared log pattern.
     */
    override fun info(tag: String, message: String, map: Map<String, Any?>?, trace: StackTrace?) {
        if (isLoggable(SentryLogLevel.INFO)) {
            val formattedMessage = formatLogMessage(message, trace)
            val attributes = SentryAttributes.fromMap(mergeAttributes(map))
            Sentry.logger().log(
                io.sentry.SentryLogLevel.INFO,
                SentryLogParameters.create(attributes),
                formattedMessage,
                map
            )
        }
    }

    /**
     * Adds to the global scope, so breadcrumbs from earlier calls remain.
     */
    override fun setBreadcrumbs(breadcrumbs: List<EventBreadcrumb>) {
        Sentry.configureScope { scope ->
            configureScope(scope, breadcrumbs = breadcrumbs)
        }
    }

    /**
     * Writes context entries to the global scope, using the same per-type dispatch as per-event
     * scopes.
     */
    override fun setContexts(contextMap: Map<String, Any>) {
        Sentry.configureScope { scope ->
            configureScope(scope, contextMap = contextMap)
        }
    }

    /**
     * Sets each entry directly on the global scope through the static API.
     */
    override fun setExtra(extra: Map<String, String>) {
        extra.forEach { ( key, value ) ->
            Sentry.setExtra(key, value)
        }
    }

    /**
     * Replaces the global fingerprint; an empty list leaves it unchanged.
     */
    override fun setFingerprint(fingerprint: List<String>) {
        Sentry.configureScope { scope ->
            configureScope(scope, fingerprint = fingerprint)
        }
    }

    /**
     * Merges into logAttributes. Existing keys are overwritten and nothing is ever removed.
     */
    override fun setSuperParams(params: Map<String, Any>) {
        logAttributes.putAll(params)
    }

    /**
     * Each tag goes straight to the global scope.
     */
    override fun setTags(tagMap: Map<String, String>) {
        tagMap.forEach {( key, value) ->
            Sentry.setTag(key, value)
        }
    }

    /**
     * Replaces the current Sentry user; a null map leaves the user's data null.
     */
    override fun setUser(id: String, map: Map<String, String>?) {
        val user = User().apply {
            this.id = id
            this.data = map
        }
        Sentry.setUser(user)
    }

    /**
     * Both conditions must hold. An empty DSN or a disabled flag only logs a warning, leaving
     * Sentry uninitialized.
     */
    override fun setup(context: Context) {
        if (SentryConfiguration.enabled && SentryConfiguration.sentryDsn.isNotEmpty()) {
            LogUtils.debug({ tag }, { "Using cached sentry data to initialize sentry" })
            initialize(context)
        } else {
            LogUtils.warn({ tag }, { "Sentry track disabled, initialization skipped" })
        }
    }

    /**
     * Trace-level variant of the shared log pattern.
     */
    override fun trace(tag: String, message: String, map: Map<String, Any?>?, trace: StackTrace?) {
        if (isLoggable(SentryLogLevel.TRACE)) {
            val formattedMessage = formatLogMessage(message, trace)
            val attributes = SentryAttributes.fromMap(mergeAttributes(map))
            Sentry.logger().log(
                io.sentry.SentryLogLevel.TRACE,
                SentryLogParameters.create(attributes),
                formattedMessage,
                map
            )
        }
    }

    /**
     * Warn-level variant of the shared log pattern.
     */
    override fun warn(tag: String, message: String, map: Map<String, Any?>?, trace: StackTrace?) {
        if (isLoggable(SentryLogLevel.WARN)) {
            val formattedMessage = formatLogMessage(message, trace)
            val attributes = SentryAttributes.fromMap(mergeAttributes(map))
            Sentry.logger().log(
                io.sentry.SentryLogLevel.WARN,
                SentryLogParameters.create(attributes),
                formattedMessage,
                map
            )
        }
    }

}
