/*
 * Appends each configured header, valued by toString(), to every request; addHeader keeps any
 * same-named header already present.
 */
package com.privetec.sdk.core.networking.interceptor

import okhttp3.Interceptor
import okhttp3.Response

open class HeaderInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().newBuilder().run {
            headers.forEach { (k,v) -> addHeader(k,v.toString()) }
            return chain.proceed(this.build())
        }
    }
}
