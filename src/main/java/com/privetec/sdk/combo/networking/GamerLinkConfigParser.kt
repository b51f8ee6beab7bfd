package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.model.gamer.ShortLinkConfig
import com.privetec.sdk.combo.networking.model.GetShortLinkConfig
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.core.utils.JsonErrorLog
import com.privetec.sdk.core.utils.JsonParseErrorLog
import i5.Function1

/**
 * Only deserializes the body; building the ShortLinkConfig is left to ComboClient.
 */
internal object GamerLinkConfigParser : Function1<String, ShortLinkConfig> {

    override fun invoke(it: String): ShortLinkConfig {
        val response = try {
            // Parse and other errors are both logged here, and response is null afterwards.
            Gson().fromJson<GetShortLinkConfig.Response>(it, GamerLinkConfigResponseType().type)
        } catch (e: JsonParseException) {
            JsonParseErrorLog(e).printStackTrace()
            null
        } catch (e: Exception) {
            JsonErrorLog(e).printStackTrace()
            null
        }
        return ComboClient.convertToShortLinkConfig(response!!)
    }
}
