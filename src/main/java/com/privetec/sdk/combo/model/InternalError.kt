/*
 * Represents an SDK error as a Throwable that carries a code, a message, optional details and
 * cause, and a tracking flag. description and toString both render these as comma-separated
 * fields.
 */
package com.privetec.sdk.combo.model

class InternalError(
    val error: String,
    val errorMsg: String = "",
    private val details: String? = null,
    override var cause: Throwable? = null,
    var enableTracking: Boolean = true
) : Throwable() {

    val description: String
        get() = toString()

    override fun toString(): String {
        return StringBuilder()
            .apply {
                append("error = $error,")
                append("message = $errorMsg,")
                // Details and cause are appended only when non-null, so an error without them
                // renders no empty entries.
                if (details != null) {
                    append("details = $details,")
                }
                if (cause != null) {
                    append("cause = \"$cause\" ")
                }
            }.toString()
    }
}
