/*
 * Reports a failure to the given callback, using the error held in Combo.initFailureError or, when
 * that is null, a newly created uninitialized error.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InitializedError

private suspend fun processActionFailRunner(callbackFailAction: suspend (InternalError) -> Unit) {
    val error = Combo.initFailureError ?: Errors.create(InitializedError(InitializedError.ErrorType.UNINITIALIZED))
    callbackFailAction.invoke(error)
}
