/*
 * Wraps a failure as a Throwable that always carries a user-facing errorMsg. Given an explicit
 * message it keeps that text; given only a cause, it takes a BaseCause's description or falls back
 * to a generic system-error string.
 */
package com.privetec.sdk.combo.model.error

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.getStringById

class InternalError : Throwable {

    val errorMsg: String

    constructor(errorMsg: String = "", cause: Throwable? = null) : super(errorMsg, cause) {
        this.errorMsg = errorMsg
    }

    constructor(cause: Throwable? = null) : super(cause) {
        // A null cause is not a BaseCause, so it also gets the system-error text.
        this.errorMsg = if (cause is BaseCause) {
            cause.description
        } else {
            getStringById(R.string.combo_system_error)
        }
    }

    override fun toString(): String {
        return buildString {
            append("errorMsg = $errorMsg" + "\n")
            // The cause line is omitted entirely when there is no cause.
            if (cause != null) {
                append("cause = \"${cause.toString()}\"")
            }
        }
    }
}
