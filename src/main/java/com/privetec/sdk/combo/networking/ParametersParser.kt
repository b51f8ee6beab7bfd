/*
 * Reads a JSON body with Gson as GetParameters.Response and returns its parameters map, whose
 * values have the type Any?.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.networking.model.GetParameters
import com.privetec.sdk.combo.utils.printStackTrace

internal object ParametersParser : Function1<String, Map<String, Any?>> {

    override fun invoke(body: String): Map<String, Any?> {
        // Both catch blocks print the exception, and the try expression then evaluates to null
        // instead of rethrowing.
        val response = try {
            Gson().fromJson<GetParameters.Response>(body, ParametersResponseType().type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }

        return response!!.parameters
    }
}
