/*
 * Builds InternalError values: pass a message to keep it verbatim, or only a cause to let the
 * error derive its message.
 */
package com.privetec.sdk.combo.model.error

object Errors {
    fun create(message: String, cause: Throwable? = null): InternalError{
        return InternalError(message,cause)
    }
    fun create(cause: Throwable? = null): InternalError{
        return InternalError(cause)
    }
}
