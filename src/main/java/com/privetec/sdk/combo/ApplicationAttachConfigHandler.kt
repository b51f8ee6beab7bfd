/*
 * Applies build configuration from setup: it stores the distro on Combo, initialises
 * GlobalParameters and loads the listed modules on combo, then initialises Variant with the
 * variant mode.
 */
package com.privetec.sdk.combo

import android.content.Context
import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.combo.utils.Variant

internal class ApplicationAttachConfigHandler(
    private val combo: Combo,
    private val base: Context
) : (Configuration.BuildConfigInfo) -> Unit {

    override fun invoke(info: Configuration.BuildConfigInfo) {
        Combo.distro = info.distro
        GlobalParameters.init(base, info.parameters)
        combo.loadModules(info.modules)
        Variant.init(base, info.variantMode)
    }

}
