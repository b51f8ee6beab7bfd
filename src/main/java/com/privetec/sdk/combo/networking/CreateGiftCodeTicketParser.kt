/*
 * Reads the ticket value out of a create-gift-code-ticket response body. Decoding goes through
 * Gson with an anonymous TypeToken. Both catch branches log and return null, so any failure
 * reaches the !! and ends as a NullPointerException.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.CreateGiftCodeTicket
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * 创建礼品码工单结果解析器
 */
internal object CreateGiftCodeTicketParser : (String) -> String {
    override fun invoke(body: String): String {
        val response = try {
            Gson().fromJson<CreateGiftCodeTicket.Response>(
                body,
                object : TypeToken<CreateGiftCodeTicket.Response>() {}.type,
            )
        } catch (jsonParseException: JsonParseException) {
            printStackTrace { jsonParseException }
            null
        } catch (exception: Exception) {
            printStackTrace { exception }
            null
        }!!
        // orEmpty maps an absent ticket to an empty string, which keeps the declared String return
        // type non-null.
        return response.ticket.orEmpty()
    }
}
