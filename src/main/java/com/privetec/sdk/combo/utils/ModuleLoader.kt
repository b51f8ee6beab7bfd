/*
 * Builds per-interface maps of module instances from a list of module names and a distro. The name
 * list is first extended with up to two extra modules when global parameters single out this
 * distro. Each name found in the Module enum is then instantiated by reflection. The instance is
 * filed under whichever of nine known interfaces appear among those reported for its class. The
 * filled ModuleMaps is handed to the callback synchronously.
 */
package com.privetec.sdk.combo.utils

import com.privetec.sdk.combo.interfaces.IAd
import com.privetec.sdk.combo.interfaces.IAnalytics
import com.privetec.sdk.combo.interfaces.IErrorTracking
import com.privetec.sdk.combo.interfaces.IIdP
import com.privetec.sdk.combo.interfaces.ILifeCycle
import com.privetec.sdk.combo.interfaces.IPush
import com.privetec.sdk.combo.interfaces.IShare
import com.privetec.sdk.combo.interfaces.IStore
import com.privetec.sdk.combo.interfaces.LogInterface
import com.privetec.sdk.combo.model.Module
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.core.utils.ReflectModulesUtil

internal object ModuleLoader {
    private const val tag = "ModuleLoader#"
    internal fun initModuleList(modules: List<String>, distro: String, complete: (ModuleMaps) -> Unit){
        val moduleMaps = ModuleMaps()
        // Lookup by moduleName; if two entries shared a name, associateBy would keep the last one.
        val moduleNameToModuleMap = Module.values().associateBy { it.moduleName }
        // Copying leaves the caller's list unchanged when modules are appended below.
        val mutableModules = modules.toMutableList()
        GlobalParameters.douyinUgDistroAllowList.let {
            LogUtils.info(tag, "douyin_ug_distro_allowlist = $it")
            // DOUYIN_UG is added only when the allow list is non-empty and contains the distro;
            // the contains check below keeps its name from being added twice.
            if (it.isNotEmpty() && it.contains(distro)) {
                Module.DOUYIN_UG.let { module ->
                    if (! mutableModules.contains(module.moduleName)) {
                        LogUtils.info(tag, "mutableModules add ${module.moduleName}")
                        mutableModules.add(module.moduleName)
                    }
                }
            }
        }
        val cloudGameDistro = GlobalParameters.getStringValue("douyin_cloudgame_distro", "")
        LogUtils.info(tag, "douyin_cloudgame_distro = $cloudGameDistro")
        // The empty default means an unset parameter never matches, even when distro itself is
        // empty.
        if (cloudGameDistro.isNotEmpty() && cloudGameDistro == distro) {
            Module.DOUYIN_CLOUD_GAME.let {
                if (!mutableModules.contains(it.moduleName)){
                    mutableModules.add(it.moduleName)
                }
            }
        }

        for (moduleName in mutableModules) {
            // Names that are not in the Module enum are skipped without any log.
            val moduleEnum = moduleNameToModuleMap[moduleName]
            if (moduleEnum != null) {
                val instance = ReflectModulesUtil.newInstance(moduleEnum.className, Any::class.java)
                // A null result from reflection skips the module.
                instance?.let {
                    val interfaces = ReflectModulesUtil.getImplementedInterfaces(instance::class.java)
                    interfaces.forEach {interClass->
                        when (interClass) {
                            IIdP::class.java -> {
                                moduleMaps.idPMap[moduleEnum] = instance as IIdP
                            }
                            IAd::class.java -> {
                                moduleMaps.adMap[moduleEnum] = instance as IAd
                            }
                            IAnalytics::class.java -> {
                                moduleMaps.analyticsMap[moduleEnum] = instance as IAnalytics
                            }
                            IErrorTracking::class.java -> {
                                moduleMaps.errorTrackingMap[moduleEnum] = instance as IErrorTracking
                            }
                            ILifeCycle::class.java -> {
                                moduleMaps.lifeCycleMap[moduleEnum] = instance as ILifeCycle
                            }
                            IPush::class.java -> {
                                moduleMaps.pushMap[moduleEnum] = instance as IPush
                            }
                            IShare::class.java -> {
                                moduleMaps.shareMap[moduleEnum] = instance as IShare
                            }
                            IStore::class.java -> {
                                moduleMaps.storeMap[moduleEnum] = instance as IStore
                            }
                            LogInterface::class.java -> {
                                moduleMaps.logMap[moduleEnum] = instance as LogInterface
                            }
                        }
                    }
                }
            }
        }

        // Runs once after the loop, even when no module was loaded and every map is empty.
        complete(moduleMaps)
    }
}
