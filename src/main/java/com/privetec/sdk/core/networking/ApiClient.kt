/*
 * Builds one OkHttpClient and one Retrofit instance the first time the object is used, and creates
 * Retrofit services on top of them. Application interceptors run in the order they are added:
 * logging, retry, redirect, then DNS fallback. The client also gets a disk cache, fixed timeouts,
 * a custom DNS resolver and an event listener factory. The application context must be set before
 * first use, because the cache directory comes from it.
 */
package com.privetec.sdk.core.networking

import com.privetec.sdk.BASE_URL
import com.privetec.sdk.combo.utils.Logcat
import com.privetec.sdk.core.networking.interceptor.HttpDnsFallbackEventListener
import com.privetec.sdk.core.networking.interceptor.HttpDnsFallbackInterceptor
import com.privetec.sdk.core.networking.interceptor.NetworkInterceptor
import com.privetec.sdk.core.networking.interceptor.RedirectInterceptor
import com.privetec.sdk.core.networking.interceptor.RetryInterceptor
import com.privetec.sdk.core.utils.ApplicationContextProvider
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

internal object ApiClient {
    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit

    const val tag = "ApiClient# "

    init {
        okHttpClient = buildClient()
        retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .build()
    }

    private fun buildClient(interceptors: List<Interceptor> = emptyList()): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        // 50L * 1024 * 1024 = 52,428,800 bytes under cacheDir/http_cache; the !! throws if no
        // context is set yet.
        builder.cache(Cache(File(ApplicationContextProvider.autoContext!!.cacheDir, "http_cache"), 50L * 1024 * 1024))
        // NetworkInterceptor instances go to the network layer; every other interceptor is added
        // as an application interceptor.
        interceptors.forEach { interceptor ->
            when (interceptor) {
                is NetworkInterceptor -> {
                    builder.addNetworkInterceptor(interceptor)
                }

                else -> {
                    builder.addInterceptor(interceptor)
                }
            }
        }

        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        // Full request and response bodies are logged only while Logcat logging is on; otherwise
        // nothing is logged.
        logging.level = if (Logcat.isLogEnable()) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        builder.addInterceptor(logging)
        builder.addInterceptor(RetryInterceptor(retryInterval = 1000L))

        builder
            .retryOnConnectionFailure(true)
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .callTimeout(DEFAULT_REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
            .eventListenerFactory(HttpDnsFallbackEventListener)
            .dns(OkHttpDns(DEFAULT_DNS_TIMEOUT, TimeUnit.SECONDS))

        // OkHttp is told not to follow redirects itself, so 3xx responses travel back through the
        // chain and reach RedirectInterceptor.
        builder.followRedirects(false)
        builder.addInterceptor(RedirectInterceptor())
        builder.addInterceptor(HttpDnsFallbackInterceptor())

        return builder.build()
    }

    fun <T> createService(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }
}
