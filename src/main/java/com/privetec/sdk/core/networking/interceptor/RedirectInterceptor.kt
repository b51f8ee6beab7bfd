package com.privetec.sdk.core.networking.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Response

class RedirectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // isRedirect also covers 301, 303, 307 and 308, but only 302 is rewritten.
        if (response.isRedirect && response.code == 302) {
            val location = response.header("Location")
            println("拦截到重定向链接: $location")
            if (!location.isNullOrEmpty()) {
                // 转义后再拼入 JSON，避免引号或反斜杠破坏结构
                val escapedLocation = location.replace("\\", "\\\\").replace("\"", "\\\"")
                val customResponse = "{\"web_url\": \"$escapedLocation\"}".toResponseBody("application/json; charset=utf-8".toMediaType())
                // The 302 becomes a 200 with a JSON body. For example, Location a"b gives
                // {"web_url": "a\"b"}. A missing or empty Location leaves the 302 unchanged.
                // The 302's own body is closed, so its connection goes back to the pool.
                response.close()
                return response.newBuilder()
                    .code(200)
                    .body(customResponse)
                    .build()
            }
        }
        return response
    }
}
