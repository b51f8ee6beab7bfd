/*
 * Records, per OkHttp call, whether a TCP connect attempt failed before any request bytes went
 * out, so an interceptor can ask afterwards through the companion. The companion is the listener
 * factory: create() stores a fresh CallState in a shared weak map keyed by the Call. Callbacks
 * update only that state, and callEnd or callFailed drop the entry.
 */
package com.privetec.sdk.core.networking.interceptor

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Collections
import java.util.WeakHashMap

/**
 * Per-call OkHttp EventListener，配合 [HttpDnsFallbackInterceptor] 使用：
 * 负责追踪该次 Call 是否发生 TCP connect 失败、
 * 以及请求是否已开始发送。
 *
 * 每个 Call 持有独立 [CallState]（另存于 WeakHashMap），避免并发下共享 flag 串状态。
 */
class HttpDnsFallbackEventListener private constructor(
  private val state: CallState
) : EventListener() {

  override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    state.markConnecting()
  }

  override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
    state.markConnected()
  }

  override fun connectFailed(
    call: Call,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    protocol: Protocol?,
    ioe: IOException
  ) {
    state.markConnectFailed()
  }

  override fun requestHeadersStart(call: Call) {
    state.markRequestStarted()
  }

  override fun requestBodyStart(call: Call) {
    state.markRequestStarted()
  }

  override fun responseHeadersStart(call: Call) {
    state.markRequestStarted()
  }

  override fun callEnd(call: Call) {
    states.remove(call)
  }

  override fun callFailed(call: Call, ioe: IOException) {
    states.remove(call)
  }

  private class CallState {
    @field:Volatile
    private var connectFailed = false

    @field:Volatile
    private var requestStarted = false

    /**
     * Each new connect attempt, including one on a later route, clears a failure left by an
     * earlier one, so only the latest attempt counts.
     */
    fun markConnecting() {
      connectFailed = false
    }

    fun markConnectFailed() {
      connectFailed = true
    }

    fun markConnected() {
      connectFailed = false
    }

    /**
     * requestStarted never returns to false for this call, so a later connect failure no longer
     * counts as before the request.
     */
    fun markRequestStarted() {
      requestStarted = true
    }

    fun isConnectFailureBeforeRequest(): Boolean =
      connectFailed && !requestStarted
  }

  companion object : EventListener.Factory {
    /**
     * Weak keys let entries for calls that never reach callEnd or callFailed be collected; the
     * synchronized wrapper is needed because calls run on many threads.
     */
    private val states = Collections.synchronizedMap(WeakHashMap<Call, CallState>())

    override fun create(call: Call): EventListener {
      val state = CallState()
      states[call] = state
      return HttpDnsFallbackEventListener(state)
    }

    /**
     * Returns false when the call has no entry, for example when its listener came from another
     * factory or the entry was already removed.
     */
    fun isConnectFailureBeforeRequest(call: Call): Boolean =
      states[call]?.isConnectFailureBeforeRequest() ?: false
  }
}
