/*
 * Holds the shared HTTP timeouts in seconds, plus small helpers for cancelling calls, passing
 * requests down an interceptor chain, checking and reading Retrofit responses, and making
 * read-only list copies.
 */
@file:JvmName("ApiClientKt")

package com.privetec.sdk.core.networking

import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.utils.resumeIfActive
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Http 请求超时设定
 */
const val DEFAULT_CONNECT_TIMEOUT: Long = 15
const val DEFAULT_REQUEST_TIMEOUT: Long = 20
const val DEFAULT_READ_TIMEOUT: Long = 15
const val DEFAULT_WRITE_TIMEOUT: Long = 15
const val DEFAULT_DNS_TIMEOUT: Long = 20

fun <T> cancel(call: Call<T>): Boolean {
    call.cancel()
    return call.isCanceled
}

internal fun checkAndProceed(
    chain: Interceptor.Chain,
    request: Request,
): Response {
    val response: Response = chain.proceed(request)

    // Only a response that is neither 2xx nor 4xx/5xx, such as a 304, has its body closed; a 200
    // or 404 comes back open.
    if (response.code !in 400..599 && !response.isSuccessful) {
        response.close()
    }
    return response
}

internal fun retrofit2.Response<ResponseBody>.isSuccess(): Boolean {
    LogUtils.debug(
        { "HttpClient" }, {
            "response isSuccessful: ${this.isSuccessful}," +
                    " http-code: ${this.code()}," +
                    " message: ${this.message()} ."
        })
    // Needs exactly 200, so a 201 or 204 counts as a failure even though isSuccessful is true.
    return isSuccessful && code() == 200
}

internal suspend fun retrofit2.Response<ResponseBody>.responseString(): String? {
    return suspendCancellableCoroutine {
        // Resumes with the whole body as text, or with null when there is no body.
        it.resumeIfActive(body()?.string())
    }
}

internal fun <T> List<T>.toImmutableList(): List<T> {
    // Because of the copy, later changes to the source list do not show through the wrapper.
    return Collections.unmodifiableList(this.toMutableList())
}
