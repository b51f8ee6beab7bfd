/*
 * Extracts the ticket string from a create-complaint-ticket response body. Gson decodes the body
 * into CreateComplainTicket.Response. Parse errors are logged and then become null, so the !!
 * throws a NullPointerException for a malformed or empty body.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.CreateComplainTicket
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * 创建投诉单结果解析器
 */
internal object CreateComplainTicketParser : (String) -> String {
    override fun invoke(body: String): String {
        val response = try {
            Gson().fromJson<CreateComplainTicket.Response>(
                body,
                object : TypeToken<CreateComplainTicket.Response>() {}.type,
            )
        } catch (jsonParseException: JsonParseException) {
            printStackTrace { jsonParseException }
            null
        } catch (exception: Exception) {
            printStackTrace { exception }
            null
        }!!
        // A missing or null ticket becomes an empty string, so this parser never returns null.
        return response.ticket.orEmpty()
    }
}
