/*
 * Records a setup error by storing it in Combo.setupError, replacing any earlier value.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

internal object SetupErrorHandler : (InternalError) -> Unit {

    override fun invoke(error: InternalError) {
        Combo.setupError = error
    }

}
