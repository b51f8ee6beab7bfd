/*
 * Reads a JSON body with Gson as GetGotoLink.Response and converts it through
 * ComboClient.convertToGotoLink into the GotoLink model.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.model.gamer.GotoLink
import com.privetec.sdk.combo.networking.model.GetGotoLink
import com.privetec.sdk.combo.utils.printStackTrace

internal object GotoLinkParser : Function1<String, GotoLink> {

    override fun invoke(body: String): GotoLink {
        // JsonParseException and every other Exception take the same path: the exception is
        // printed, then the result is null.
        val response = try {
            Gson().fromJson<GetGotoLink.Response>(body, GotoLinkResponseType().type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
        return ComboClient.convertToGotoLink(response!!)
    }
}
