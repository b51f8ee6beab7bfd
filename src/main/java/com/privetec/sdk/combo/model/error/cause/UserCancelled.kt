/*
 * Cause for an operation the user cancelled: it has no fields, and its description is always the
 * cancelled-error string resource.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.getStringById

class UserCancelled : BaseCause() {

    override val description: String
        get() = getStringById(R.string.combo_user_cancelled_error)
}
