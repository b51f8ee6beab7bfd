/*
 * Describes a failed server call as a cause that carries the URL, status code, error fields and
 * trace ID, plus a message a user can read.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.getStringById

data class ServerError(
    val url: String = "",
    val statusCode: Int,
    val error: String = "",
    val errorMsg: String = "",
    val traceId: String = "",
    override var cause: Throwable? = null,
) :
    BaseCause() {
    /**
     * Uses the server's errorMsg when it is not empty; an empty errorMsg falls back to the generic
     * server-error string resource.
     */
    override val description: String
        get() = errorMsg.takeIf { it.isNotEmpty() } ?: getStringById(R.string.combo_server_error)

    override fun toString(): String {
        return "ServerError\nurl = '$url'\nstatusCode = $statusCode\nerror = '$error'\nerrorMsg = '$errorMsg'\ntraceId = '$traceId'\ncause = $cause"
    }
}
