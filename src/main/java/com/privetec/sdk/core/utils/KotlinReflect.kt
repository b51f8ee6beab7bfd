/*
 * Finds a class by name and runs one of its suspend member functions through Kotlin reflection, on
 * a new instance built per call.
 */
package com.privetec.sdk.core.utils

import com.privetec.sdk.combo.utils.LogUtils
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberFunctions

/**
 * kotlin反射工具
 */
object KotlinReflect {
    /**
     * kotlin class调用挂载suspend关键字的方法
     */
    suspend fun callSuspend(className: String, method: String, objects: Array<Any?>) : Any? {
        val kClass = Class.forName(className).kotlin
        LogUtils.debug({ "KotlinReflect" }, { "kClass: $kClass" })
        // Overloads share a name, so several functions may match; only the first in the list is
        // called.
        val functions = kClass.memberFunctions.filter { it.name == method }
        LogUtils.debug({ "KotlinReflect" }, { "functions: $functions" })
        if (functions.isNotEmpty()) {
            LogUtils.debug({ "KotlinReflect" }, { "functions[0]: ${functions[0].name}, kClass: ${kClass.simpleName}" })
            return if (objects.isNullOrEmpty()) {
                // createInstance needs a constructor that takes no arguments or has only optional
                // ones.
                functions[0].callSuspend(kClass.createInstance())
            } else {
                functions[0].callSuspend(kClass.createInstance(), *objects)
            }
        }
        return null

    }
}
