package com.privetec.sdk.combo.utils

import android.app.Activity
import com.privetec.sdk.combo.Combo
import com.privetec.sdk.combo.interfaces.LogInterface
import com.privetec.sdk.combo.model.Module
import java.util.EnumMap

object LogUtils {
    /**
     * Logcat is always registered, before any loadModules call. EnumMap iterates in Module
     * declaration order, so that order fixes which sink writes first.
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
        val domain = Regex("""com\.seayoo\.sdk\.(\w+)""")
            .find(className)
            ?.groupValues
            ?.getOrNull(1)

        // An empty class name (no caller frame found) also falls into the combo branch.
        return if (domain == null || domain == "core" || domain == "api") {
            "combo"
        } else {
            domain
        }
    }

    private fun getCallerInfo(): StackTrace {
        // Skips every frame whose class name contains LogUtils. That covers this object, its
        // lambdas and LogUtilsKt, but also any caller class whose name merely contains it.
        val stackTrace = Throwable().fillInStackTrace().stackTrace
        // 找到第一个不是 LogUtils 本身的调用者
        val caller = stackTrace.firstOrNull {
            !it.className.contains("LogUtils") && !it.className.startsWith("java.lang.Thread")
        }
        // With no caller frame, the class and method are empty and the line is 0.
        val callerClass = caller?.className ?: ""
        val callerMethod = caller?.methodName ?: ""
        val lineNumber = caller?.lineNumber ?: 0
        val domain = extractDomain(callerClass)

        // 提取类名（去掉包名）
        val className = callerClass.substringAfterLast('.')

        return StackTrace(
            callerClass = callerClass,
            callerMethod = callerMethod,
            lineNumber = lineNumber,
            domain = domain,
            className = className
        )
    }

    /**
     * Logcat receives every call whatever send is. Other modules only receive it when send is
     * true. tag and msg are invoked, and the stack walked, once per receiving module, so lambdas
     * must be side-effect free.
     */
    fun debug(tag: () -> String, msg: () -> String, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.debug(tag(), msg(), params, getCallerInfo())
                else -> if (send) {
                    it.value.debug(tag(), msg(), params, getCallerInfo())
                }
            }
        }
    }

    fun error(tag: () -> String, msg: () -> String, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.error(tag(), msg(), params, getCallerInfo())
                else -> if (send) {
                    it.value.error(tag(), msg(), params, getCallerInfo())
                }
            }
        }
    }

    /**
     * fatal and trace have no lambda overloads. A null msg becomes "" before it reaches any
     * module.
     */
    fun fatal(tag: String, msg: String?, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.fatal(tag, msg ?: "", params, getCallerInfo())
                else -> if (send) {
                    it.value.fatal(tag, msg ?: "", params, getCallerInfo())
                }
            }
        }
    }

    fun info(tag: () -> String, msg: () -> String, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.info(tag(), msg(), params, getCallerInfo())
                else -> if (send) {
                    it.value.info(tag(), msg(), params, getCallerInfo())
                }
            }
        }
    }

    /**
     * Merges rather than replaces: entries with the same key overwrite existing ones, including
     * Logcat. Modules absent from newLogMap stay registered.
     */
    fun loadModules(newLogMap: EnumMap<Module, LogInterface>) {
        newLogMap.forEach {
            logMap[it.key] = it.value
        }
    }

    /**
     * Super params go to every module registered at this point. Modules loaded later never receive
     * them.
     */
    fun setup(activity : Activity ,extra: Map<String, Any>) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["combo.version"] = "2.27.0"
        paramsMap["combo.distro"] = Combo.distro
        paramsMap["combo.device_id"] = Combo.getDeviceId()
        // A missing or non-String value becomes "".
        paramsMap["combo.unity_version"] = extra["combo_sdk_unity_version"] as? String ?: ""

        logMap.forEach {
            it.value.setSuperParams(paramsMap)
        }
    }

    fun trace(tag: String, msg: String?, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.trace(tag, msg ?: "", params, getCallerInfo())
                else -> if (send) it.value.trace(tag, msg ?: "", params, getCallerInfo())
            }
        }
    }

    fun warn(tag: () -> String, msg: () -> String, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.warn(tag(), msg(), params, getCallerInfo())
                else -> if (send) {
                    it.value.warn(tag(), msg(), params, getCallerInfo())
                }
            }
        }
    }

    /**
     * String overloads build the message eagerly, even when no module writes it.
     */
    fun debug(tag: String, msg: String?, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.debug(tag, msg ?: "", params, getCallerInfo())
                else -> if (send) {
                    it.value.debug(tag, msg ?: "", params, getCallerInfo())
                }
            }
        }
    }

    fun error(tag: String, msg: String?, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.error(tag, msg ?: "", params, getCallerInfo())
                else -> if (send) {
                    it.value.error(tag, msg ?: "", params, getCallerInfo())
                }
            }
        }
    }

    fun info(tag: String, msg: String?, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.info(tag, msg ?: "", params, getCallerInfo())
                else -> if (send) {
                    it.value.info(tag, msg ?: "", params, getCallerInfo())
                }
            }
        }
    }

    fun warn(tag: String, msg: String?, send: Boolean = false, params: Map<String, Any>? = null) {
        logMap.forEach {
            when (it.key) {
                Module.Logcat -> it.value.warn(tag, msg ?: "", params, getCallerInfo())
                else -> if (send) {
                    it.value.warn(tag, msg ?: "", params, getCallerInfo())
                }
            }
        }
    }
}
