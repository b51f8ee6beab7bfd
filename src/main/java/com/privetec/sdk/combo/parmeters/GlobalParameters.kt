/*
 * Keeps one process-wide map of configuration values. init seeds it from the caller's values plus
 * a copy cached in shared preferences, and getParameters refreshes it from ComboClient and also
 * rewrites that cache. Both paths turn the strings "true" and "false" into Booleans before storing
 * them, so getBooleanValue can cast them. The typed getters read the map and return a default when
 * a key is missing or holds another type.
 */
package com.privetec.sdk.combo.parmeters

import android.content.Context
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.model.UIMode
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.networking.ComboClient
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.ApplicationContextProvider
import com.privetec.sdk.core.utils.SharePreferenceUtils
import com.privetec.sdk.core.utils.anyToInt

internal object GlobalParameters {
    private val parametersMap = HashMap<String, Any>()

    private const val TAG = "GlobalParameters"
    private const val CACHE_PARAMETERS = "COMBO_SDK_PARAMETERS"

    /**
     * Returns the live map itself under a read-only type, so later updates show through it.
     */
    val parameters: Map<String, Any>
        get() = parametersMap

    val sdkLogLevel: String
        get() {
            return getStringValue("sdk_android_log_level", "warn")
        }

    val douyinUgDistroAllowList: String
        get() {
            return getStringValue("douyin_ug_distro_allowlist", "")
        }

    val sdkUiMode: UIMode
        get() {
            val modeName = getStringValue("sdk_ui_mode", UIMode.CHINA.value)
            // Anything but the GLOBAL value, including a missing key, yields CHINA.
            return if (modeName == UIMode.GLOBAL.value) UIMode.GLOBAL else UIMode.CHINA
        }

    val sdkVersion: String
        get() {
            return SDK_VERSION
        }

    fun init(base: Context, map: HashMap<String, Any>) {
        parametersMap.clear()
        // 加载缓存的数据
        val cacheMap = SharePreferenceUtils.getMap(CACHE_PARAMETERS, base)
        // Cached entries overwrite the caller's entries with the same key, and the caller's map is
        // changed in place.
        if (cacheMap != null) {
            map.putAll(cacheMap)
        }
        for ((key, value) in map) {
            var realValue: Any = value
            if (value == "true") {
                realValue = true
            } else if (value == "false") {
                realValue = false
            }
            parametersMap[key] = realValue
        }
    }

    fun hideAccountSwitcher(): Boolean {
        return getBooleanValue("privetec_account_hide_account_switcher")
    }

    suspend fun getParameters(
        gameId: String, distro: String,
        success: () -> Unit, fail: (InternalError) -> Unit
    ) {
        try {
            // A null value is dropped, so that key keeps its current value as a missing one does.
            val map = ComboClient.getParameters(gameId, distro).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
            LogUtils.debug({ TAG }, { "getParameters result = $map" })
            // 持久化至磁盘
            SharePreferenceUtils.putMap(CACHE_PARAMETERS, map, ApplicationContextProvider.autoContext)
            // update cache
            for ((key, value) in map) {
                // Keys absent from the response keep their old values, because the map is updated
                // here rather than cleared as init does.
                var realValue: Any = value
                if (value == "true") {
                    realValue = true
                } else if (value == "false") {
                    realValue = false
                }
                parametersMap[key] = realValue
            }
            success()
        } catch (e: InternalError) {
            LogUtils.error({ TAG }, { "getParameters failed: $e" })
            fail(e)
        }
    }

    fun getStringValue(key: String, defaultValue: String = ""): String {
        return try {
            // A missing key yields null, and casting null to String throws, so both missing and
            // non-string values return defaultValue.
            parametersMap[key] as String
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun getIntValue(key: String, defaultValue: Int = 0): Int {
        return try {
            parametersMap[key].anyToInt(defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun getBooleanValue(key: String, defaultValue: Boolean = false): Boolean {
        return try {
            // Only the strings "true" and "false" become Booleans, so other values such as "1"
            // return defaultValue.
            parametersMap[key] as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }
}
