/*
 * Compresses outgoing request bodies with gzip inside an OkHttp interceptor. intercept decides
 * whether a request qualifies, then swaps its body for a wrapper from gzip(), which compresses the
 * original bytes only when OkHttp writes the body out.
 */
package com.privetec.sdk.core.networking.interceptor

import com.privetec.sdk.core.networking.checkAndProceed
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Gzip 压缩请求体拦截器
 */
class GzipRequestInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 若请求体不存在或已压缩，无需处理
        if (request.body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request)
        }
        // The rebuilt request keeps the original method and URL. header() replaces rather than
        // appends Content-Encoding, and the !! holds because a null body returned above.
        val compressedRequest = request.newBuilder()
            .header("Content-Encoding", "gzip")
            .method(request.method, request.body!!.gzip())
            .build()
        return checkAndProceed(chain, compressedRequest)
    }

    private fun RequestBody.gzip(): RequestBody {
        // 返回包装原请求体的 RequestBody，并重写 contentLength() 和 writeTo(BufferedSink sink)
        return object : RequestBody() {
            // 此方法返回原请求体的类型
            override fun contentType(): MediaType? {
                return this@gzip.contentType()
            }

            // 重写此方法，告知无法在压缩之前判定内容大小
            override fun contentLength(): Long {
                // -1 tells OkHttp the length is unknown, so no Content-Length is sent and HTTP/1.1
                // uses chunked transfer instead.
                return -1
            }

            // 写入流（可以是一个一次性流）
            override fun writeTo(sink: BufferedSink) {
                // 指定写入输出流为Gzip压缩输出流
                val gzipSink = GzipSink(sink).buffer()
                // 将原请求体写入压缩流
                this@gzip.writeTo(gzipSink)
                // 关闭输出流，压缩后的数据写入 sink
                gzipSink.close()
            }
        }
    }
}
