/*
 * Distributes a ModuleMaps bundle across the SDK. Each manager gets only its own map through
 * loadModules, and LogUtils loads the logging map last.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.manager.AdsManager
import com.privetec.sdk.combo.manager.AnalyticsManager
import com.privetec.sdk.combo.manager.ErrorTrackingManager
import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.manager.LifeCycleManager
import com.privetec.sdk.combo.manager.PushManager
import com.privetec.sdk.combo.manager.ShareManager
import com.privetec.sdk.combo.manager.StoreManager
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.ModuleMaps

internal object ModuleMapsLoader : (ModuleMaps) -> Unit {
    override fun invoke(moduleMaps: ModuleMaps) {
        // The calls run one after another in this order with no error handling. If one loadModules
        // call throws, every later manager and LogUtils stay unloaded.
        LifeCycleManager.loadModules(moduleMaps.lifeCycleMap)
        IdPManager.loadModules(moduleMaps.idPMap)
        StoreManager.loadModules(moduleMaps.storeMap)
        AnalyticsManager.loadModules(moduleMaps.analyticsMap)
        ErrorTrackingManager.loadModules(moduleMaps.errorTrackingMap)
        AdsManager.loadModules(moduleMaps.adMap)
        ShareManager.loadModules(moduleMaps.shareMap)
        PushManager.loadModules(moduleMaps.pushMap)
        LogUtils.loadModules(moduleMaps.logMap)
    }

}
