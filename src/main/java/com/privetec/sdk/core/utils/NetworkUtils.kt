/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager, and
 * getConnectedNetworkType folds them into one code. The ConnectivityManager checks look only at
 * the active network, and a missing service, network or capabilities object counts as not
 * connected.
 */
package com.privetec.sdk.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

object NetworkUtils {
    private const val TAG = "NetworkUtils# "
    /**
     * 获取当前网络类型
     * @return 0:无网络 1：WIFI网络 2：移动网络 3：其他
     */
    fun getConnectedNetworkType(context: Context) : Int {
        if (!isConnected(context)) {
            return 0
        }
        // Wi-Fi is tested before mobile data, so an active Wi-Fi network gives 1 even when mobile
        // data is also on.
        if (isWifiConnected(context)) {
            return 1
        }
        // This reads the telephony data state, not the active network, so it can give 2 while
        // another transport is the active one.
        if (isPhoneDataConnected(context)) {
            return 2
        }
        return 3
    }

    /**
     * 是否有网络连接
     */
    fun isConnected(context: Context) : Boolean{
        var connected = false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        if (manager != null) {
            // activeNetwork needs API 23 and the ACCESS_NETWORK_STATE permission.
            val network = manager.activeNetwork
            if (network != null) {
                val networkCapabilities =  manager.getNetworkCapabilities(network)
                // Any capabilities object counts; internet access or validation is not checked.
                connected = networkCapabilities != null
            }
        }
        return connected
    }
    /**
     * 是否打开的移动网络
     */
    fun isPhoneDataConnected(context: Context) : Boolean{
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // True only when there is a telephony service and it does not report data as
        // disconnected.
        return tm != null && tm.dataState != TelephonyManager.DATA_DISCONNECTED
    }

    /**
     * 是否打开的WIFI
     */
    fun isWifiConnected(context: Context) : Boolean {
        var connected = false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        if (manager != null) {
            val network = manager.activeNetwork
            if (network != null) {

                val networkCapabilities =  manager.getNetworkCapabilities(network)
                connected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            }
        }
        return connected
    }
}
