/*
 * Parses a JSON string into a RedeemGiftCode.Response using a new Gson instance on each call. Any
 * exception during parsing goes to printStackTrace and yields null, which the trailing !! then
 * throws as a NullPointerException.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.RedeemGiftCode
import com.privetec.sdk.combo.utils.printStackTrace

private object RedeemGiftCodeResultParser : (String) -> RedeemGiftCode.Response {
    override fun invoke(data: String): RedeemGiftCode.Response {
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic type that Gson needs.
            val type = object : TypeToken<RedeemGiftCode.Response>() {}.type
            gson.fromJson<RedeemGiftCode.Response>(data, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }!!
    }
}
