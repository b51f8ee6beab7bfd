/*
 * Signals an SDK initialization problem; the description joins a fixed init-error string with the
 * ErrorType code in full-width parentheses, so UNINITIALIZED appends 2003.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.getStringById

class InitializedError(val errorType: ErrorType, override val cause: Throwable? = null) : BaseCause() {

    override val description: String
        get() = getStringById(R.string.combo_sdk_init_error) + "（${errorType.code}）"

    enum class ErrorType(val code: Int) {
        CONFIGURATION_FILE_IS_NOT_EXIST(2001),
        CONFIGURATION_FILE_LOAD_FAILED(2002),
        UNINITIALIZED(2003),
    }

}
