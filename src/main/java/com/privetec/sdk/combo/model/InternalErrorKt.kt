/*
 * Helpers over InternalError: one builds an INVALID_ARGUMENTS error whose localized message is
 * formatted with the argument name, and two flags look into the cause for a ServerError.
 */
@file:JvmName("InternalErrorKt")

package com.privetec.sdk.combo.model

import com.privetec.sdk.R
import com.privetec.sdk.core.utils.getStringById

fun convertArgumentsError(argument: String): InternalError {
    return InternalErrorType.INVALID_ARGUMENTS.convertError(
        message = String.format(
            getStringById(R.string.combosdk_error_invalid_arguments), argument
        ), cause = null, details = null
    )
}


val InternalError.isAdTicketInvalid: Boolean
    get() {
        // The safe cast makes this false whenever the cause is null or is not a ServerError.
        return (this.cause as? ServerError)?.isAdTicketInvalid ?: false
    }


val InternalError.isSignInError: Boolean
    get() {
        return (this.cause as? ServerError)?.isSignInError ?: false
    }
