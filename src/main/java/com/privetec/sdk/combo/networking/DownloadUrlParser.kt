/*
 * Extracts the download URL from a JSON response body with Gson and returns an empty string
 * whenever the body cannot be read or has no URL.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.privetec.sdk.combo.networking.model.DownloadUrl
import com.privetec.sdk.combo.utils.printStackTrace

internal object DownloadUrlParser : Function1<String, String> {

    override fun invoke(body: String): String {
        // JsonParseException and any other Exception are both printed, and the try expression then
        // evaluates to null.
        val response = try {
            Gson().fromJson<DownloadUrl.Response>(body, DownloadUrlResponseType().type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }

        // The type check also rejects a null from Gson or from the catch blocks, so bad input
        // gives "" instead of an exception.
        if (response is DownloadUrl.Response) {
            return response.downloadUrl ?: ""
        }
        return ""
    }
}
