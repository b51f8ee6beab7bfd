/*
 * Holds a failed server response's URL, status code, error code, message and trace id as a
 * Throwable, and classifies the error code against fixed strings.
 */
package com.privetec.sdk.combo.model

data class ServerError(
    val url: String = "",
    val statusCode: Int,
    val error: String = "",
    val errorMsg: String = "",
    val traceId: String = "",
    override var cause: Throwable? = null
) : Throwable() {

    companion object {
        const val FANG_CHEN_MI_TIME_RESTRICTED = "fangchenmi_time_restricted"
        const val FANG_CHEN_MI_AGE_RESTRICTED = "fangchenmi_age_restricted"
        const val GAME_AGE_RESTRICTED = "game_age_restricted"
        const val ACCESS_DENIED = "access_denied"
        const val AD_TICKET_INVALID_ERROR = "ad_ticket_invalid"
    }

    /**
     * True for any of the four restriction or access-denied codes; the match is exact, so a code
     * that differs in case does not count.
     */
    val isSignInError: Boolean
        get() {
            return error == FANG_CHEN_MI_TIME_RESTRICTED
                    || error == FANG_CHEN_MI_AGE_RESTRICTED
                    || error == GAME_AGE_RESTRICTED
                    || error == ACCESS_DENIED
        }

    val isAdTicketInvalid: Boolean
        get() {
            return error == AD_TICKET_INVALID_ERROR
        }

    override fun toString(): String {
        return "ServerError(url='$url', statusCode='$statusCode', error='$error', errorMsg='$errorMsg', traceId='$traceId', cause=$cause)"
    }
}
