/*
 * Turns a raw HTTP response body into an ActivatePayer.Response. It is a (String) -> Response
 * function object, so it can be passed wherever a body parser lambda is expected.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.networking.model.ActivatePayer
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * 激活支付者结果解析器
 */
internal object ActivatePayerResponseParser : (String) -> ActivatePayer.Response {
    override fun invoke(body: String): ActivatePayer.Response {
        return try {
            Gson().fromJson<ActivatePayer.Response>(
                body,
                object : TypeToken<ActivatePayer.Response>() {}.type,
            )
        } catch (jsonParseException: JsonParseException) {
            // Both catch branches log and yield null, so the trailing !! turns any parse failure,
            // or an empty body for which Gson returns null, into a NullPointerException.
            printStackTrace { jsonParseException }
            null
        } catch (exception: Exception) {
            printStackTrace { exception }
            null
        }!!
    }
}
