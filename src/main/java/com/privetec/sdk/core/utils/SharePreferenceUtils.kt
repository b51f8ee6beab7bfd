/*
 * Wraps Android SharedPreferences in one singleton object, so callers can read and write
 * primitives, strings, string sets, maps and JSON objects by key, and can leave out the Context.
 * Nearly every getter and setter goes through getPreferences. That method opens the named file
 * from the given context or from ApplicationContextProvider.autoContext, and it keeps the default
 * file's instance in sp. getMap and putMap skip that path and open the file only from the passed
 * context. When no preferences object can be had, the primitive and string readers return the
 * caller's default and writers do nothing. Most writes use asynchronous apply(), while the Sync
 * variants block on commit() and only log the result.
 */
package com.privetec.sdk.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * 提供SharePreference存取
 */
object SharePreferenceUtils {
    private val TAG = "SharePreferenceUtils#"
    /**
     * Holds the SharedPreferences for SDK_DEFAULT_SP_FILE_NAME alone. Once set, later calls for
     * the default file reuse it and ignore whatever context they pass.
     */
    private var sp: SharedPreferences? = null

    /**
     * 删除指定文件下所有数据
     *
     * @param xmlFileName 文件名称
     * @param context 上下文
     */
    fun clear(xmlFileName: String, context: Context? = null) {
        // The whole file is emptied in one editor transaction, written with apply(), so the disk
        // write finishes in the background.
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                clear()
                apply()
            }
        }
    }

    /**
     * 检查指定文件key是否存在
     *
     * @param key 键名
     * @param xmlFileName 文件名称
     * @param context 上下文
     * @return boolean
     */
    fun contains(key: String, xmlFileName: String, context: Context? = null): Boolean {
        // Returns false both when the key is absent and when the file cannot be opened, so callers
        // cannot tell the two apart.
        getPreferences(xmlFileName, context)?.apply {
            return contains(key)
        }
        return false
    }

    /**
     * 获取指定文件下所有键值对数据
     *
     * @param xmlFileName 文件名称
     * @param context 上下文
     * @return Map
     */
    fun getAll(xmlFileName: String, context: Context? = null): Map<String, *>? {
        getPreferences(xmlFileName, context)?.apply {
            // Yields null only when no preferences object was obtained; an existing but empty file
            // yields an empty map instead.
            return all
        }
        return null
    }

    /**
     * 根据键值获取Boolean值
     *
     * @param key 键名
     * @param defValue 缺省值
     * @param context 上下文
     * @param xmlFileName 文件名称
     * @return boolean
     */
    fun getBoolean(key: String, defValue: Boolean, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Boolean {
        // If getPreferences returns null, falls through to defValue, so a missing context looks
        // the same as a missing key.
        getPreferences(xmlFileName, context)?.apply {
            return getBoolean(key, defValue)
        }
        return defValue
    }

    /**
     * 根据键值获取Float值
     *
     * @param key 键名
     * @param defValue 缺省值
     * @param context 上下文
     * @param xmlFileName 文件名称
     * @return float
     */
    fun getFloat(key: String, defValue: Float, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Float {
        getPreferences(xmlFileName, context)?.apply {
            return getFloat(key, defValue)
        }
        return defValue
    }

    /**
     * 根据键值获取Int值
     *
     * @param key 键名
     * @param defValue 缺省值
     * @param context 上下文
     * @param xmlFileName 文件名称
     * @return int
     */
    fun getInt(key: String, defValue: Int, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Int {
        getPreferences(xmlFileName, context)?.apply {
            return getInt(key, defValue)
        }
        return defValue
    }

    /**
     * 根据键值获取Long值
     *
     * @param key 键名
     * @param defValue 缺省值
     * @param context 上下文
     * @param xmlFileName 文件名称
     * @return long
     */
    fun getLong(key: String, defValue: Long, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Long {
        getPreferences(xmlFileName, context)?.apply {
            return getLong(key, defValue)
        }
        return defValue
    }

    /**
     * Opens the file directly from context, without the cache or the autoContext fallback. With a
     * null context, Gson is handed an empty string instead of stored JSON.
     */
    fun getMap(key: String, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Map<String, Any>? {
        val sp = context?.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE)
        // The stored string is read back as a map. With Gson's default handling of Object values,
        // a value saved by putMap as 3 comes back as the Double 3.0.
        return Gson().fromJson(sp?.getString(key, "") ?: "", object : TypeToken<Map<String, Any>>() {}.type)
    }

    /**
     * 根据键值获取String值
     *
     * @param key 键名
     * @param defaultValue 缺省值
     * @param context 上下文
     * @param xmlFileName 文件名称
     * @return String
     */
    fun getString(key: String, defaultValue: String, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): String {
        getPreferences(xmlFileName, context)?.apply {
            // The platform getter is typed nullable, so the elvis operator keeps this method's
            // non-null String contract.
            return getString(key, defaultValue) ?: defaultValue
        }
        return defaultValue
    }

    /**
     * Unlike the other getters, this one returns null rather than the passed default when the file
     * cannot be opened.
     */
    fun getStringSet(key: String, value: Set<String>, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Set<String>? {
        getPreferences(xmlFileName, context)?.apply {
            return getStringSet(key, value)
        }
        return null
    }

    fun putBoolean(key: String, value: Boolean, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putBoolean(key, value)
                apply()
            }
        }
    }

    /**
     * commit() writes on the calling thread and reports success; the Boolean is only logged, and
     * the caller gets nothing back.
     */
    fun putBooleanSync(key: String, value: Boolean, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putBoolean(key, value)
                val ret = commit()
                LogUtils.info(TAG, "putBooleanSync key = $key value = $value result = $ret")
            }
        }
    }

    fun putFloat(key: String, v: Float, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putFloat(key, v)
                apply()
            }
        }
    }

    fun putInt(key: String, v: Int, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putInt(key, v)
                apply()
            }
        }
    }

    fun putLong(key: String, v: Long, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putLong(key, v)
                apply()
            }
        }
    }

    /**
     * Stores the map as a single JSON string under key. Like getMap, it opens the file only from
     * context and does nothing when context is null.
     */
    fun putMap(key: String, map: Map<String, Any>, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        val sp = context?.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE)
        val json = Gson().toJson(map)
        sp?.edit()?.putString(key, json)?.apply()
    }

    fun putObject(key: String, obj: Any, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        // Matches the context-less putString overload, so the JSON text goes into xmlFileName
        // through the autoContext path. getObject reads it back.
        putString(key, obj.toJson(), xmlFileName)
    }

    fun putString(key: String, value: String, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putString(key, value)
                apply()
            }
        }
    }

    fun putStringSet(key: String, value: Set<String>, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putStringSet(key, value)
                apply()
            }
        }
    }

    fun putStringSync(key: String, value: String, context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                putString(key, value)
                val ret = commit()
                LogUtils.info(TAG, "putStringSync key = $key value = $value result = $ret")
            }
        }
    }

    /**
     * Writes every pair in one editor and commits them together with a single apply(), so all of
     * them are stored or none are.
     */
    fun puts(context: Context? = null, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME, vararg args: Pair<String, Any>) {
        getPreferences(xmlFileName, context)?.apply {
            edit()?.apply {
                args.forEach { t ->
                    t.run {
                        // The runtime type picks the editor call: ("n" to 5) goes through putInt
                        // and ("n" to 5L) through putLong. Values of any other type, such as
                        // Double or Set, are skipped with no error.
                        when (val value = second) {
                            is String -> {
                                putString(first, value)
                            }
                            is Int -> {
                                putInt(first, value)
                            }
                            is Long -> {
                                putLong(first, value)
                            }
                            is Float -> {
                                putFloat(first, value)
                            }
                            is Boolean -> {
                                putBoolean(first, value)
                            }
                        }
                    }
                }
                apply()
            }
        }
    }

    /**
     * 删除指定文件下key对应的数据
     *
     * @param key 键名
     * @param xmlFileName 文件名称
     * @param context 上下文
     */
    fun remove(key: String, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME, context: Context? = null) {
        // Here xmlFileName comes before context, which is the reverse of the getters and setters,
        // so positional callers must keep this order.
        getPreferences(xmlFileName, context)?.edit()?.apply {
            remove(key)
            apply()
        }
    }

    // 不传上下文的重载
    fun getBoolean(key: String, defValue: Boolean, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Boolean {
        // Passing null makes getPreferences fall back to ApplicationContextProvider.autoContext,
        // or to the cached default instance. The other context-less overloads below work the same
        // way.
        return getBoolean(key, defValue, null, xmlFileName)
    }

    fun getFloat(key: String, defValue: Float, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Float {
        return getFloat(key, defValue, null, xmlFileName)
    }

    fun getInt(key: String, defValue: Int, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Int {
        return getInt(key, defValue, null, xmlFileName)
    }

    fun getLong(key: String, defValue: Long, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Long {
        return getLong(key, defValue, null, xmlFileName)
    }

    fun getString(key: String, defaultValue: String, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): String {
        return getString(key, defaultValue, null, xmlFileName)
    }

    fun getStringSet(key: String, value: Set<String>, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): Set<String>? {
        // Keeps the null result of the full overload when the file cannot be opened.
        return getStringSet(key, value, null, xmlFileName)
    }

    fun putBoolean(key: String, value: Boolean, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        putBoolean(key, value, null, xmlFileName)
    }

    fun putFloat(key: String, v: Float, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        putFloat(key, v, null, xmlFileName)
    }

    fun putInt(key: String, v: Int, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        putInt(key, v, null, xmlFileName)
    }

    fun putLong(key: String, v: Long, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        putLong(key, v, null, xmlFileName)
    }

    fun putString(key: String, value: String, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        putString(key, value, null, xmlFileName)
    }

    fun putStringSet(key: String, value: Set<String>, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME) {
        putStringSet(key, value, null, xmlFileName)
    }

    fun puts(xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME, vararg args: Pair<String, Any>) {
        // The spread operator passes the received pairs on unchanged as the vararg of the full
        // overload.
        puts(null, xmlFileName, *args)
    }

    /**
     * 根据键值获取Json对象
     *
     * @param key 键名
     * @param defaultValue 缺省值
     * @return Object
     */
    inline fun <reified T> getObject(key: String, defaultValue: String, xmlFileName: String = SDK_DEFAULT_SP_FILE_NAME): T? {
        // defaultValue is JSON text, not a T. When the key is absent, it is parsed the same way as
        // a stored value, so it must be valid JSON for T or the method returns null.
        val json = getString(key, defaultValue, xmlFileName)
        try {
            // Because T is reified, the anonymous TypeToken keeps its full generic type, so a type
            // such as List<Foo> is built with Foo elements rather than raw maps.
            return Gson().fromJson(json,
                    object : TypeToken<T>() {}.type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
        } catch (e: Exception) {
            printStackTrace { e }
        }
        // Reached after any parse failure: the exception is only printed, and the caller sees
        // null, just as it would for JSON null.
        return null
    }

    /**
     * 获取SharePreference对象
     *
     * @param xmlFileName 文件名称
     * @param context 上下文
     * @return SharedPreferences
     */
    private fun getPreferences(xmlFileName: String, context: Context? = null): SharedPreferences? {
        // Fast path, used only for the default file once it has been cached. Other file names are
        // opened again on every call.
        if (sp != null && xmlFileName == SDK_DEFAULT_SP_FILE_NAME) {
            LogUtils.debug({ TAG }, { "return preference" })
            return sp
        }
        try {
            // If context is null and autoContext is also null, the !! throws. The catch below
            // turns that into a null result, so callers fall back to their defaults.
            val preferences = (context
                    ?: ApplicationContextProvider.autoContext!!).getSharedPreferences(xmlFileName, Context.MODE_PRIVATE)
            // 只缓存默认文件
            if (xmlFileName == SDK_DEFAULT_SP_FILE_NAME) {
                // Only the default file's instance is stored, so sp always refers to
                // SDK_DEFAULT_SP_FILE_NAME, which is what the check above relies on.
                sp = preferences
            }
            return preferences
        } catch (e: Throwable) {
            printStackTrace { e }
        }
        return null
    }
}
