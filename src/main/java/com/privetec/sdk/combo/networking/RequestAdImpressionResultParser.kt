/*
 * Parses a JSON string as a RequestAdImpression.Response and returns only its impressionId. A
 * parse exception is passed to printStackTrace and gives null, so the result is an empty string.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.RequestAdImpression
import com.privetec.sdk.combo.utils.printStackTrace

private object RequestAdImpressionResultParser: (String) -> String {
    override fun invoke(data:String) : String {
        val response = try {
            val gson = Gson()
            val type = object : TypeToken<RequestAdImpression.Response>() {}.type
            gson.fromJson<RequestAdImpression.Response>(data, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
        // Gson returns null for empty input, and impressionId may be null, so both cases also give
        // an empty string.
        return response?.impressionId ?: ""
    }
}
