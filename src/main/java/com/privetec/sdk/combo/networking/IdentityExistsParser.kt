/*
 * Reads a JSON body with Gson as IdentityExists.Response and returns its exists flag as a Boolean.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.networking.model.IdentityExists
import com.privetec.sdk.combo.utils.printStackTrace

internal object IdentityExistsParser : Function1<String, Boolean> {

    override fun invoke(body: String): Boolean {
        // The parse builds a new Gson and type token on each call, and any Exception it throws is
        // printed and turned into null.
        val response = try {
            Gson().fromJson<IdentityExists.Response>(body, IdentityExistsResponseType().type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }

        return response!!.exists
    }
}
