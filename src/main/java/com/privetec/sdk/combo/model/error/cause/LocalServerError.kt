/*
 * Uses the caller-supplied message verbatim as its description; the default empty message gives an
 * empty description, which InternalError(cause) then adopts as errorMsg.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.combo.model.error.cause.base.BaseCause

class LocalServerError(val errorMsg: String="", override val cause: Throwable?=null) : BaseCause() {
    override val description: String
        get() = errorMsg

    override fun toString(): String {
        return buildString {
            append("LocalServerError\n")
            // Prints the simple class name of the cause, or null when there is none.
            append("type = ${cause?.javaClass?.simpleName}\n")
            append("errorMsg = $errorMsg\n")
            append("cause = $cause")
        }
    }
}
