/*
 * Reads a JSON body with Gson as GetShortLinkConfig.Response and passes it to
 * ComboClient.convertToShortLinkConfig, which produces the ShortLinkConfig model that is returned.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.model.gamer.ShortLinkConfig
import com.privetec.sdk.combo.networking.model.GetShortLinkConfig
import com.privetec.sdk.combo.utils.printStackTrace

internal object GamerLinkConfigParser : Function1<String, ShortLinkConfig> {

    override fun invoke(body: String): ShortLinkConfig {
        // A new Gson and type token are created on every call, so the object keeps no state
        // between bodies; read failures are printed and turned into null.
        val response = try {
            Gson().fromJson<GetShortLinkConfig.Response>(body, GamerLinkConfigResponseType().type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }
        return ComboClient.convertToShortLinkConfig(response!!)
    }
}
