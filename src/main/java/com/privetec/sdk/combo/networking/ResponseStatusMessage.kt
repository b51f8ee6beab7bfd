/*
 * Formats a Retrofit response's success flag, HTTP code and message for logging; for example, a
 * 404 gives "response isSuccessful: false, http-code: 404, message: <message> ." because
 * isSuccessful covers only codes 200 to 299.
 */
package com.privetec.sdk.combo.networking

import okhttp3.ResponseBody
import retrofit2.Response

internal class ResponseStatusMessage(private val response: Response<ResponseBody>) :
    () -> String {

    override fun invoke(): String {
        return "response isSuccessful: ${response.isSuccessful}, " +
            "http-code: ${response.code()}, " +
            "message: ${response.message()} ."
    }
}
