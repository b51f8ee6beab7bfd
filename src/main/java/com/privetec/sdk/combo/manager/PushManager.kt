/*
 * Forwards push setup, aliases and tags to every registered IPush module, and reads a device token
 * from them. loadModules must run before any other call, because the other calls use pushMap,
 * which is lateinit. setup stores the activity weakly, so later setPushData calls reach the
 * modules only while that activity is still alive.
 */
package com.privetec.sdk.combo.manager

import android.app.Activity
import com.privetec.sdk.combo.interfaces.IPush
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.parmeters.GlobalParameters
import java.lang.ref.WeakReference
import java.util.EnumMap

internal object PushManager {

    private const val tag = "PushManager"

    /**
     * Held weakly so the manager does not keep a finished activity alive; once it is collected,
     * aliases and tags are silently skipped.
     */
    private var cacheActivity: WeakReference<Activity>? = null

    internal lateinit var pushMap: EnumMap<Module, IPush>

    private fun setAliases(aliases: Map<String, String>?) {
        // Null or empty input sends nothing to the modules.
        if (aliases.isNullOrEmpty()) return
        withActivity { activity ->
            pushMap.forEach { (_, push) ->
                push.setAliases(activity, aliases)
            }
        }
    }

    internal fun loadModules(pushMap: EnumMap<Module, IPush>) {
        this.pushMap = pushMap
    }

    private fun setTags(upushTags: Array<String>?) {
        if (upushTags.isNullOrEmpty()) return
        withActivity { activity ->
            pushMap.forEach { (_, push) ->
                push.setTags(activity, upushTags)
            }
        }
    }

    private fun withActivity(block: (Activity) -> Unit) {
        cacheActivity?.get()?.let(block)
    }

    fun getDeviceToken(): String? {
        if (!GlobalParameters.getBooleanValue("upush_android_enabled")) return null
        // Returns the token of the first module in enum order, or null when the map is empty or
        // the flag is off.
        pushMap.forEach {
            return it.value.deviceToken
        }
        return null
    }

    fun setPushData(user: User?) {
        setAliases(user?.upushAliases)
        setTags(user?.upushTags)
    }

    fun setup(activity: Activity, distro: String) {
        // Drops any earlier activity before the new one is stored.
        cacheActivity?.clear()
        cacheActivity = WeakReference(activity)
        pushMap.forEach {
            it.value.setup(activity, distro)
        }
    }
}
