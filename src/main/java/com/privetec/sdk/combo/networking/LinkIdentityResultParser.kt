/*
 * Parses a JSON string into a LinkIdentity.Response using a new Gson instance on each call. Any
 * exception during parsing goes to printStackTrace and yields null, which the trailing !! then
 * throws as a NullPointerException.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.LinkIdentity
import com.privetec.sdk.combo.utils.printStackTrace

private object LinkIdentityResultParser : (String) -> LinkIdentity.Response {
    override fun invoke(data: String): LinkIdentity.Response {
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic type that Gson needs.
            val type = object : TypeToken<LinkIdentity.Response>() {}.type
            gson.fromJson<LinkIdentity.Response>(data, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }!!
    }
}
