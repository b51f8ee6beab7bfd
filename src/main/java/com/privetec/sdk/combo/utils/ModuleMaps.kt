/*
 * Groups, for each capability interface, the implementation registered by each Module. There is
 * one EnumMap per interface, all keyed by Module, so one Module can appear in several maps at
 * once.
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
import java.util.EnumMap

/**
 * Each map starts empty. EnumMap keeps entries in Module declaration order and holds at most one
 * implementation per Module, so a second put for the same Module replaces the first.
 */
internal data class ModuleMaps(
    val idPMap: EnumMap<Module, IIdP> = EnumMap(Module::class.java),
    val adMap: EnumMap<Module, IAd> = EnumMap(Module::class.java),
    val analyticsMap: EnumMap<Module, IAnalytics> = EnumMap(Module::class.java),
    val errorTrackingMap: EnumMap<Module, IErrorTracking> = EnumMap(
        Module::class.java
    ),
    val lifeCycleMap: EnumMap<Module, ILifeCycle> = EnumMap(Module::class.java),
    val pushMap: EnumMap<Module, IPush> = EnumMap(Module::class.java),
    val shareMap: EnumMap<Module, IShare> = EnumMap(Module::class.java),
    val storeMap: EnumMap<Module, IStore> = EnumMap(Module::class.java),
    val logMap: EnumMap<Module, LogInterface> = EnumMap(Module::class.java),
)
