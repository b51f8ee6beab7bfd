/*
 * Decodes a real-name authentication response body into AuthRealName.Response. It is shaped as a
 * (String) -> Response lambda so it can be handed to code that takes a body parser.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.AuthRealName
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * 实名结果解析器
 */
internal object AuthRealNameResponseParser : (String) -> AuthRealName.Response {
    override fun invoke(body: String): AuthRealName.Response {
        return try {
            Gson().fromJson<AuthRealName.Response>(
                body,
                object : TypeToken<AuthRealName.Response>() {}.type,
            )
        } catch (jsonParseException: JsonParseException) {
            // Errors are logged and mapped to null, so after the !! below a malformed or empty
            // body ends as a NullPointerException instead of a JsonParseException.
            printStackTrace { jsonParseException }
            null
        } catch (exception: Exception) {
            printStackTrace { exception }
            null
        }!!
    }
}
