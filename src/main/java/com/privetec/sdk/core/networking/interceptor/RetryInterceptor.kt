package com.privetec.sdk.core.networking.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class RetryInterceptor(
    private val maxRetry: Int = 5,
    private val retryInterval: Long = 0
): Interceptor {

    private val tag = "DefaultInterceptor #"

    companion object {
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        var response = chain.proceed(request)
        var retryCount = 0
        // 5xx 时按间隔重试，最多 maxRetry 次
        while (response.code in 500..599 && retryCount < maxRetry) {
            retryCount++
            response.close()
            // The shared scheduler only waits out the interval; the retry itself runs on the
            // caller's thread, so one slow retry does not hold up other requests' retries.
            val retryDelay = scheduler.schedule(Callable { }, retryInterval, TimeUnit.MILLISECONDS)
            try {
                retryDelay.get()
                response = chain.proceed(request)
            } catch (e: Exception) {
                // Any failure, including an IOException from proceed, is rethrown wrapped in an
                // IOException.
                throw IOException("Retry failed", e)
            }
        }
        return response
    }
}
