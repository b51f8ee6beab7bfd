/*
 * Base for causes reported by an outside module, adding the module name and that module's own code
 * and message.
 */
package com.privetec.sdk.combo.model.error.cause.base

import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError

abstract class ThirdPartyError(
    var extra: Map<String, String>? = null,
    var enableTracking: Boolean = true,
    override val cause: Throwable? = null,
) :
    BaseCause() {
    abstract val moduleName: String
    abstract val thirdPartyCode: String
    abstract val thirdPartyMessage: String

    /**
     * Passes this cause to Errors.create, which returns an InternalError.
     */
    fun convertInternalError(): InternalError {
        return Errors.create(this)
    }
}
