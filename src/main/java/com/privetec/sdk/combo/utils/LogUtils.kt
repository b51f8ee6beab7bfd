/*
 * Sends every log call to each LogInterface module held in logMap. logMap starts with only Logcat,
 * and loadModules adds or replaces entries. Each level method walks the map: it always forwards to
 * Logcat and forwards to other modules only when isReport is true. Each module receives a
 * StackTrace built from the first stack frame outside LogUtils. setup pushes shared SDK params
 * only to the modules present when it runs.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.interfaces.LogInterface
import com.privetec.sdk.combo.model.Module
import java.util.EnumMap

object LogUtils {
    /**
     * Built on first use with Logcat as the only entry; EnumMap iterates in Module declaration
     * order, which fixes the order in which modules receive each call, and each key holds one
     * module.
     */
    private val logMap: EnumMap<Module, LogInterface> by lazy {
        EnumMap<Module, LogInterface>(Module::class.java).apply {
            put(Module.Logcat, Logcat())
        }
    }

    /**
     * 提取简化后的 domain tag，格式为 com.privetec.sdk.[domain].xxx → [domain]
     * 例：com.privetec.sdk.account.AccountManager → account
     *     com.privetec.sdk.payment.sever.PaymentManager → payment
     *     com.privetec.sdk.core.ComboBaseApplication → combo
     */
    private fun extractDomain(className: String): String {
        // Only the first package segment after com.privetec.sdk is taken, e.g.
        // com.privetec.sdk.combo.utils.Logcat gives combo.
        val domain = Regex("""com\.privetec\.sdk\.(\w+)""")
            .find(className)
            ?.groupValues
            ?.getOrNull(1)

        // No match means the caller lies outside com.privetec.sdk (e.g. android.app.Activity) or
        // the class name is empty; like core and api, that case falls back to combo.
        return if (domain == null || domain == "core" || domain == "api") {
            "combo"
        } else {
            domain
        }
    }

    /**
     * Builds the StackTrace handed to modules: full caller class, method, line, domain and the
     * class name without its package.
     */
    private fun getCallerInfo(): StackTrace {
        val stackTrace = Throwable().fillInStackTrace().stackTrace
        // 找到第一个不是 LogUtils 本身的调用者
        val caller = stackTrace.firstOrNull {
            // Frames of this object all carry LogUtils in their class name: getCallerInfo, the
            // level method and its default-argument or message-last overloads. The first frame
            // left is therefore the code that called the logger, and any class whose name contains
            // LogUtils, such as LogUtilsKt, is skipped too.
            !it.className.contains("LogUtils") && !it.className.startsWith("java.lang.Thread")
        }
        // With no matching frame, class and method are empty and line is 0, so domain becomes
        // combo and simpleClassName is empty.
        val callerClass = caller?.className ?: ""
        val callerMethod = caller?.methodName ?: ""
        val lineNumber = caller?.lineNumber ?: 0
        val domain = extractDomain(callerClass)

        // 提取类名（去掉包名）
        val className = callerClass.substringAfterLast('.')

        // Example: caller com.privetec.sdk.account.AccountManager gives simpleClassName
        // AccountManager and domain account, with the full name kept in className.
        return StackTrace(
            className = callerClass,
            methodName = callerMethod,
            lineNumber = lineNumber,
            domain = domain,
            simpleClassName = className
        )
    }

    /**
     * Logcat receives every call whatever isReport is. Other modules only receive it when isReport
     * is true. tag and msg are invoked, and the stack walked, once per receiving module, so lambdas
     * must be side-effect free.
     */
    fun debug(tag: () -> String, msg: () -> String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                // A null msg result is sent on as an empty string; routing is by key, so whatever
                // module is stored under Module.Logcat gets this unconditional call.
                Module.Logcat -> it.value.debug(tag(), msg() ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.debug(tag(), msg() ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    /**
     * Same routing as debug: Logcat always, other modules only when isReport is true.
     */
    fun error(tag: () -> String, msg: () -> String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.error(tag(), msg() ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.error(tag(), msg() ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    /**
     * Has only a String form, so tag and message are built before the call even if no module
     * prints them.
     */
    fun fatal(tag: String, msg: String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.fatal(tag, msg ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.fatal(tag, msg ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    fun info(tag: () -> String, msg: () -> String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.info(tag(), msg() ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.info(tag(), msg() ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    /**
     * Puts each given entry into logMap, replacing any module already under that key, Logcat
     * included; nothing is removed, and setSuperParams is not called for the new modules.
     */
    internal fun loadModules(newLogMap: EnumMap<Module, LogInterface>) {
        newLogMap.forEach {
            logMap[it.key] = it.value
        }
    }

    /**
     * activity is not read here; every module currently in logMap receives the same HashMap.
     */
    fun setup(activity : Activity ,extra: Map<String, Any>) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["combo.version"] = SDK_VERSION
        paramsMap["combo.distro"] = Combo.distro
        paramsMap["combo.device_id"] = Combo.getDeviceId()
        // A missing or non-String combo_sdk_unity_version entry yields an empty string instead of
        // failing the cast.
        paramsMap["combo.unity_version"] = extra["combo_sdk_unity_version"] as? String ?: ""

        logMap.forEach {
            it.value.setSuperParams(paramsMap)
        }
    }

    /**
     * Like fatal, trace exists only with String arguments.
     */
    fun trace(tag: String, msg: String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.trace(tag, msg ?: "", attributes, getCallerInfo())
                else -> if (isReport) it.value.trace(tag, msg ?: "", attributes, getCallerInfo())
            }
        }
    }

    fun warn(tag: () -> String, msg: () -> String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.warn(tag(), msg() ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.warn(tag(), msg() ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    /**
     * Same as the lambda overloads, with the message lambda last: LogUtils.info({ tag }) { "msg" }.
     */
    fun debug(tag: () -> String, isReport: Boolean = false, attributes: Map<String, Any?>? = null, message: () -> String?) = debug(tag, message, isReport, attributes)

    /**
     * Delegates to the lambda error, reordering arguments so the message lambda can trail the
     * call.
     */
    fun error(tag: () -> String, isReport: Boolean = false, attributes: Map<String, Any?>? = null, message: () -> String?) = error(tag, message, isReport, attributes)

    fun info(tag: () -> String, isReport: Boolean = false, attributes: Map<String, Any?>? = null, message: () -> String?) = info(tag, message, isReport, attributes)

    fun warn(tag: () -> String, isReport: Boolean = false, attributes: Map<String, Any?>? = null, message: () -> String?) = warn(tag, message, isReport, attributes)

    /**
     * String overloads route exactly like the lambda ones, but receive values already computed; a
     * null msg is sent as an empty string.
     */
    fun debug(tag: String, msg: String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.debug(tag, msg ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.debug(tag, msg ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    fun error(tag: String, msg: String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.error(tag, msg ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.error(tag, msg ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    fun info(tag: String, msg: String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.info(tag, msg ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.info(tag, msg ?: "", attributes, getCallerInfo())
                }
            }
        }
    }

    /**
     * Logcat writes warn whatever sdkLogLevel is set to.
     */
    fun warn(tag: String, msg: String?, isReport: Boolean = false, attributes: Map<String, Any?>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.warn(tag, msg ?: "", attributes, getCallerInfo())
                else -> if (isReport) {
                    it.value.warn(tag, msg ?: "", attributes, getCallerInfo())
                }
            }
        }
    }
}
