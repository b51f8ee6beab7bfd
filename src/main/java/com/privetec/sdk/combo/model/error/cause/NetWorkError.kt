/*
 * Turns a failed request into a network error whose description is chosen from device connectivity
 * and the type of the underlying exception. The description is recomputed on every read, so it
 * reflects connectivity at that moment rather than when the error was built. The url is used only
 * in toString and data-class equality.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.ApplicationContextProvider
import com.privetec.sdk.core.utils.NetworkUtils
import com.privetec.sdk.core.utils.getStringById

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

data class NetWorkError(
    val url: String = "",
    override val cause: Throwable? = null
) : BaseCause() {

    override val description: String
        get() {
            when {
                // Connectivity is checked first and overrides any cause; autoContext must be set,
                // or the !! throws.
                !NetworkUtils.isConnected(ApplicationContextProvider.autoContext!!) -> {
                    return getStringById(R.string.combo_internet_disconnected_error)
                }
                cause != null -> {
                    return when (cause) {
                        is InterruptedIOException ->{
                            getStringById(R.string.combo_request_timeout_error)
                        }
                        is ConnectException -> {
                            getStringById(R.string.combo_tcp_error)
                        }
                        is SocketException -> {
                            getStringById(R.string.combo_network_changed_error)
                        }
                        is SSLException -> {
                            getStringById(R.string.combo_tls_error)
                        }
                        is UnknownHostException -> {
                            getStringById(R.string.combo_dns_error)
                        }
                        else ->{
                            getStringById(R.string.combo_network_error)
                        }
                    }
                }
                else ->{
                    return getStringById(R.string.combo_network_error)
                }
            }
        }

    override fun toString(): String {
        return "NetWorkError\nurl = '$url'\ncause = $cause"
    }

}
