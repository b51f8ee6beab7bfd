/*
 * Falls back from HTTPDNS to system DNS for one retry when a call cannot reach an HTTPDNS address.
 * After the first proceed throws, intercept combines OkHttpDns's thread state, the error
 * classification and HttpDnsFallbackEventListener's per-call record. That listener must be the
 * client's event listener factory, or no retry happens.
 */
package com.privetec.sdk.core.networking.interceptor

import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.core.networking.OkHttpDns
import com.privetec.sdk.core.networking.OkHttpNetworkError
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * HTTPDNS → 系统 DNS 的 L4 连接失败降级拦截器。
 *
 * 配合 [com.privetec.sdk.core.networking.OkHttpDns] 使用：
 * - ThreadState 在本拦截器开头 resetThreadState、finally 再 reset，保证每次返回都是"刚刚这一次 proceed"的快照。
 *
 * 降级条件（全部满足）：
 * 1. 本次请求实际使用了 HTTPDNS（`OkHttpDns.wasHttpDnsUsed()`）。
 * 2. 请求发出前 connect 失败（[HttpDnsFallbackEventListener.isConnectFailureBeforeRequest]）。
 * 3. 原始 [OkHttpNetworkError.classify] 结果为坏 IP 候选（`isBadIpCandidate()`）。
 *
 * 单次请求内只降级一次：临时打开 forceSystemDns 后再调一次 `chain.proceed`，重试仍失败时记录日志并直接抛出。
 */
class HttpDnsFallbackInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    OkHttpDns.resetThreadState()
    val url = chain.request().url
    try {
      // Only IOException is caught; any other exception leaves at once, still passing through the
      // outer finally.
      return chain.proceed(chain.request())
    } catch (first: IOException) {
      val classified = OkHttpNetworkError.classify(first)
      val connectFailedBeforeRequest = HttpDnsFallbackEventListener.isConnectFailureBeforeRequest(chain.call())

      if (!OkHttpDns.wasHttpDnsUsed()
        || !connectFailedBeforeRequest
        || !classified.isBadIpCandidate()
      ) {
        throw first
      }

      LogUtils.warn({ tag }) {
        "L4 connect failed on HTTPDNS ip(s) [${classified.reason}], retry once with system DNS: host=${url.host}, err=$first"
      }

      // Clearing the flag in the inner finally keeps later requests on this thread on normal
      // resolution even when the retry throws.
      OkHttpDns.setForceSystemDns(true)
      try {
        return chain.proceed(chain.request())
      } catch (second: IOException) {
        LogUtils.error({ tag }) {
          "system DNS fallback retry also failed [${OkHttpNetworkError.classify(second).reason}]: host=${url.host}, err=$second"
        }
        throw second
      } finally {
        OkHttpDns.setForceSystemDns(false)
      }
    } finally {
      OkHttpDns.resetThreadState()
    }
  }

  private companion object {
    const val tag = "HttpDnsFallback# "
  }
}
