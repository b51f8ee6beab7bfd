/*
 * Describes a bad argument, optionally tagged with an ErrorType that selects a dedicated message.
 * Without a type the message is a generic template filled with the argument name; the offending
 * value appears only in toString.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.getStringById

data class InvalidArgumentsError(
    val argument: String,
    val value: String = "",
    val errorType: ErrorType? = null,
    override val cause: Throwable? = null
) : BaseCause() {

    override val description: String
        get() = when(errorType) {
            ErrorType.INVALID_SHORT_LINK -> getStringById(R.string.combo_short_link_invalid_error)
            ErrorType.INVALID_GAME_DATA -> getStringById(R.string.combo_short_link_game_data_error)
            ErrorType.INVALID_ANNOUNCEMENTS_URL -> getStringById(R.string.combo_announcements_url_error)
            ErrorType.INVALID_GIFT_CODE_URL -> getStringById(R.string.combo_gift_code_url_error)
            else ->String.format(getStringById(R.string.combo_invalid_argument_error), argument)
        }

    override fun toString(): String {
        return "InvalidArgumentsError\nargument = '$argument'\nvalue = '$value'\ncause = $cause"
    }

    enum class ErrorType {
        INVALID_SHORT_LINK,
        INVALID_GAME_DATA,
        INVALID_GIFT_CODE_URL,
        INVALID_ANNOUNCEMENTS_URL
    }
}
