/*
 * Writes log calls to Android's Log under the tag prefix "ComboSDK=> ", ignoring the attributes
 * and caller info it receives. debug, info and trace are written only when
 * GlobalParameters.sdkLogLevel is trace or debug. warn, error and fatal are always written, with
 * fatal going out at error level.
 */
package com.privetec.sdk.combo.utils

import android.util.Log
import com.privetec.sdk.combo.interfaces.LogInterface
import com.privetec.sdk.combo.parmeters.GlobalParameters

class Logcat : LogInterface {
    /**
     * Example: tag pay is logged as "ComboSDK=> pay".
     */
    private val DEFAULT_TAG = "ComboSDK=> "

    /**
     * Read on every call, so a change to sdkLogLevel applies to the next log line; any other value
     * silences debug, info and trace.
     */
    private fun isLogEnable(): Boolean {
        val sdkLogLevel = GlobalParameters.sdkLogLevel
        return sdkLogLevel == "trace" || sdkLogLevel == "debug"
    }

    override fun debug(
        tag: String,
        message: String,
        parameters: Map<String, Any?>?,
        callerInfo: StackTrace?
    ) {
        if (isLogEnable()) {
            Log.d(DEFAULT_TAG + tag, message)
        }
    }

    override fun error(
        tag: String,
        message: String,
        parameters: Map<String, Any?>?,
        callerInfo: StackTrace?
    ) {
        Log.e(DEFAULT_TAG + tag, message)
    }

    override fun fatal(tag: String, message: String, parameters: Map<String, Any?>?, callerInfo: StackTrace?) {
        Log.e(DEFAULT_TAG + tag, message)
    }

    override fun info(tag: String, message: String, parameters: Map<String, Any?>?, callerInfo: StackTrace?) {
        if (isLogEnable()) {
            Log.i(DEFAULT_TAG + tag, message)
        }
    }

    override fun setSuperParams(params: Map<String, Any>) {
        // The params are ignored and the result of the level check is discarded.
        isLogEnable()
    }

    override fun trace(tag: String, message: String, parameters: Map<String, Any?>?, callerInfo: StackTrace?) {
        if (isLogEnable()) {
            Log.v(DEFAULT_TAG + tag, message)
        }
    }

    override fun warn(tag: String, message: String, parameters: Map<String, Any?>?, callerInfo: StackTrace?) {
        Log.w(DEFAULT_TAG + tag, message)
    }

    companion object {
        /**
         * Same check without an instance, called as Logcat.isLogEnable().
         */
        fun isLogEnable(): Boolean{
            val sdkLogLevel = GlobalParameters.sdkLogLevel
            return sdkLogLevel == "trace" || sdkLogLevel == "debug"
        }
    }
}
