/*
 * Maps each error category to a code string and a string resource, and builds InternalError
 * instances from them. Both factories fall back to the resource's localized text when no message
 * is given.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.R
import com.privetec.sdk.core.utils.getStringById

enum class InternalErrorType(
    val value: String,
    private val resId: Int,
) {
    UNKNOWN_ERROR("UNKNOWN_ERROR", R.string.combosdk_error_unknown),
    USER_CANCELLED("USER_CANCELLED", R.string.combosdk_error_user_cancel),
    NETWORK_ERROR("NETWORK_ERROR", R.string.combosdk_error_network_error),
    INVALID_ARGUMENTS("INVALID_ARGUMENTS", R.string.combosdk_error_invalid_arguments),
    SERVER_ERROR("SERVER_ERROR", R.string.combosdk_error_server_error),
    INVALID_CONFIGURATION("INVALID_CONFIGURATION", R.string.combosdk_error_invalid_configuration),
    GET_PARAMETERS_ERROR("GET_PARAMETERS_ERROR", R.string.combosdk_error_get_parameters_error),
    THIRD_PARTY_ERROR("THIRD_PARTY_ERROR", R.string.combosdk_error_third_party_error),
    STORE_ERROR("STORE_ERROR", R.string.combosdk_error_store_error),
    SYSTEM_ERROR("SYSTEM_ERROR", R.string.combosdk_error_system_error);

    fun convertError(
        message: String? = null,
        details: String? = null,
        cause: Throwable? = null,
        enableTracking: Boolean = true,
    ): InternalError {
        // value becomes the error code, so USER_CANCELLED.convertError() yields error =
        // "USER_CANCELLED" with the user-cancel resource text as errorMsg.
        return InternalError(
            error = value,
            errorMsg = message ?: getStringById(resId),
            details = details,
            cause = cause,
            enableTracking = enableTracking
        )
    }

    fun convertServerError(
        message: String? = null,
        serverError: ServerError
    ): InternalError {
        // The ServerError becomes the cause, with no details and tracking left at its default
        // true, so isSignInError and isAdTicketInvalid can inspect it later.
        return InternalError(
            error = value,
            errorMsg = message ?: getStringById(resId),
            details = null,
            cause = serverError
        )
    }
}
