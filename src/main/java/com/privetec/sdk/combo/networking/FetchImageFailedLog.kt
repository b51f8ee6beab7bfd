/*
 * Lazily formats an image-fetch failure log line that carries the HTTP status code of the retrofit
 * Response.
 */
package com.privetec.sdk.combo.networking

import okhttp3.ResponseBody
import retrofit2.Response

internal class FetchImageFailedLog(
    private val response: Response<ResponseBody>,
) : () -> String? {
    override fun invoke(): String? {
        return "fetchImage failed: ${response.code()}"
    }
}
