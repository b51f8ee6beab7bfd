package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.model.gamer.GotoLink
import com.privetec.sdk.combo.networking.model.GetGotoLink
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.core.utils.JsonErrorLog
import com.privetec.sdk.core.utils.JsonParseErrorLog
import i5.Function1

/**
 * Only deserializes the body; building the GotoLink is left to ComboClient.convertToGotoLink.
 */
internal object GotoLinkParser : Function1<String, GotoLink> {

    override fun invoke(it: String): GotoLink {
        val response = try {
            // Parse and other errors are both logged here, and response is null afterwards.
            Gson().fromJson<GetGotoLink.Response>(it, GotoLinkResponseType().type)
        } catch (e: JsonParseException) {
            JsonParseErrorLog(e).printStackTrace()
            null
        } catch (e: Exception) {
            JsonErrorLog(e).printStackTrace()
            null
        }
        return ComboClient.convertToGotoLink(response!!)
    }
}
