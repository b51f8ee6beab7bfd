/*
 * Pins the mapping from internal error causes to the public code and message that convertError
 * gives to listeners. Network failures share one code, but the message depends on the exception
 * type. A server error passes its own message through when it has one and otherwise falls back to
 * a generic string. Argument and store errors keep their specific codes when a type is given.
 */
package com.privetec.sdk.api.utils

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.error.cause.UserCancelled
import com.privetec.sdk.combo.model.error.cause.operation.StoreError
import com.privetec.sdk.core.utils.getStringById
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ConnectException
import java.net.SocketTimeoutException

/** The public error codes and messages a listener gets for the SDK's internal errors. */
@RunWith(RobolectricTestRunner::class)
class ConvertErrorTest {

    @Test
    fun internalErrorsMapToTheirPublicCodeAndMessage() {
        // ConnectException picks the connection message, and SocketTimeoutException picks the
        // timeout message below.
        val refused = convertError(InternalError(NetWorkError("u", ConnectException())))
        assertEquals("NETWORK_ERROR" to getStringById(R.string.combo_tcp_error), refused.error to refused.message)
        val timeout = convertError(InternalError(NetWorkError("u", SocketTimeoutException())))
        assertEquals(getStringById(R.string.combo_request_timeout_error), timeout.message)

        // A server error that has its own message keeps that text as the public message.
        val server = convertError(Errors.create(ServerError("u", 409, "gift_code_already_redeemed", "already redeemed")))
        assertEquals("SERVER_ERROR" to "already redeemed", server.error to server.message)
        // With no message from the server, a 500 falls back to the generic server-error string.
        assertEquals(getStringById(R.string.combo_server_error), convertError(Errors.create(ServerError("u", 500))).message)

        assertEquals("INVALID_SHORT_LINK", convertError(Errors.create(InvalidArgumentsError("shortLink", errorType = InvalidArgumentsError.ErrorType.INVALID_SHORT_LINK))).error)
        assertEquals("INVALID_ARGUMENTS", convertError(Errors.create(InvalidArgumentsError("gameId"))).error)
        // A store error with the PENDING type keeps that code; without a type it counts as a
        // third-party error.
        assertEquals("PENDING", convertError(Errors.create(StoreError(moduleName = "xiaomi", errorType = StoreError.ErrorType.PENDING))).error)
        assertEquals("THIRD_PARTY_ERROR", convertError(Errors.create(StoreError(moduleName = "xiaomi"))).error)
        assertEquals("USER_CANCELLED", convertError(Errors.create(UserCancelled())).error)
        // A plain string cause maps to UNKNOWN_ERROR.
        assertEquals("UNKNOWN_ERROR", convertError(Errors.create("something else")).error)
    }
}
