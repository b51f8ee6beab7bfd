/*
 * Creates objects from class names through reflection and caches each result under its name, so
 * later requests for that name get the same instance without reflecting again.
 */
package com.privetec.sdk.core.utils

import com.privetec.sdk.combo.utils.LogUtils

import java.util.HashMap

object ReflectModulesUtil {

    private val objectCacheMap: MutableMap<String, Any?> = HashMap()

    internal fun getImplementedInterfaces(clazz: Class<*>): Set<Class<*>> {
        val result = mutableSetOf<Class<*>>()
        val interfaces = clazz.interfaces
        result.addAll(interfaces)
        // Only the direct superclass is checked, so interfaces declared higher up the hierarchy
        // are not collected.
        clazz.superclass?.interfaces?.let {
            result.addAll(it)
        }
        return result
    }

    /**
     * 根据类名通过反射创建链接库对象
     *
     * @return 如果成功，返回非空的链接库对象；否则返回null，并报反射创建失败的日志
     */
    internal fun <T> newInstance(className: String, clazz: T): Any? {
        // This checks containsKey rather than null, so a class name that failed once stays cached
        // as null and is not retried.
        if (objectCacheMap.containsKey(className)) {
            return objectCacheMap[className]
        }
        try {
            // Needs an accessible no-argument constructor; any failure here falls into the catch
            // below.
            val instance: Any? = Class.forName(className).getDeclaredConstructor().newInstance()
            objectCacheMap[className] = instance
            return instance
        } catch (e: Exception) {
            LogUtils.error(
                { "Reflect" },
                { "The created object for class $className is null: ${e.message}" }
            )
        }
        objectCacheMap[className] = null
        return null
    }
}
