/*
 * Loads build settings from the ComboSDK.json asset into a BuildConfigInfo and reports the outcome
 * through the success or fail callback. setup reads the text, rejects null or empty input, parses
 * it with Gson, and sends every failure through failWithError, which wraps an InitializedError
 * type and optional cause into an InternalError.
 */
package com.privetec.sdk.combo

import android.content.Context

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InitializedError
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.core.utils.FileUtils

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

internal class Configuration {
    private val tag = "Configuration#"



    private fun failWithError(
        type: InitializedError.ErrorType,
        fail: (InternalError) -> Unit,
        cause: Exception?=null
    ){
        fail.invoke(
            Errors.create(
                InitializedError(
                    type,
                    cause
                )
            )
        )
    }

    suspend fun setup(
        context: Context,
        success: (buildConfigInfo: BuildConfigInfo) -> Unit,
        fail: (InternalError) -> Unit){
        try {
            val parseJson = FileUtils.getJsonDataFromAsset(context, COMBO_SDK_JSON_FILE)
            LogUtils.debug({tag},{ "parseJson = $parseJson" })

            // Missing text gets its own error type, so callers can tell an absent file from an
            // unparsable one.
            if (parseJson.isNullOrEmpty()) {
                failWithError(
                    InitializedError.ErrorType.CONFIGURATION_FILE_IS_NOT_EXIST,
                    fail
                )
                return
            }

            // Parse errors become null here and reach fail below without a cause; only the outer
            // catch passes one.
            val buildConfigInfo: BuildConfigInfo? = try {
                val gson = Gson()
                val type: Type = object : TypeToken<BuildConfigInfo?>() {}.type
                gson.fromJson(parseJson, type)
            } catch (e: JsonParseException) {
                printStackTrace { e }
                null
            } catch (e: Exception) {
                printStackTrace { e }
                null
            }
            LogUtils.debug({tag}, { "buildConfigInfo = $buildConfigInfo" })
            if (buildConfigInfo == null) {
                failWithError(InitializedError.ErrorType.CONFIGURATION_FILE_LOAD_FAILED,fail)
                return
            }

            // Because success runs inside the outer try, an exception it throws is also reported
            // through fail.
            success(buildConfigInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            failWithError(InitializedError.ErrorType.CONFIGURATION_FILE_LOAD_FAILED,fail,e)
        }
    }

    @Keep
    internal data class BuildConfigInfo(

        @SerializedName("distro") val distro: String="",
        @SerializedName("variant_mode") val variantMode: String="",
        @SerializedName("domains") val modules: List<String> = ArrayList(),
        @SerializedName("parameters") val parameters: HashMap<String, Any> = HashMap()

    )

    companion object{
        const val COMBO_SDK_JSON_FILE = "ComboSDK.json"
    }
}
