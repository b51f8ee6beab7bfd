/*
 * Capability query where, unless overridden, every feature reports as unavailable.
 */
package com.privetec.sdk.combo.interfaces

import com.privetec.sdk.combo.model.Feature

interface IFeature {
    fun isFeatureAvailable(feature: Feature): Boolean = false
}

/**
 * 各服务实现该接口，声明自身拥有的能力。
 */
