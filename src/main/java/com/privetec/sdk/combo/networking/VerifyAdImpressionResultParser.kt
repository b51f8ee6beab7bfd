/*
 * Parses a JSON string as a VerifyAdImpression.Response and returns its adToken. A parse exception
 * goes to printStackTrace, and the !! then throws rather than returning an empty string.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.VerifyAdImpression
import com.privetec.sdk.combo.utils.printStackTrace

private object VerifyAdImpressionResultParser: (String) -> String {
    override fun invoke(data: String): String {
        val response = try {
            val gson = Gson()
            val type = object : TypeToken<VerifyAdImpression.Response>() {}.type
            gson.fromJson<VerifyAdImpression.Response>(data, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }!!
        // A response that parsed but has no adToken gives an empty string.
        return response.adToken ?: ""
    }
}
