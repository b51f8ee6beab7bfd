/*
 * Parses a JSON string as a RequestRewardedAd.Response and hands it, with the placementId given at
 * construction, to ComboClient.convertResponse to build an AdInfo. A parse exception goes to
 * printStackTrace, and the !! then throws instead of converting.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.networking.model.RequestRewardedAd
import com.privetec.sdk.combo.utils.printStackTrace

/**
 * placementId is fixed per instance, so one parser serves one placement.
 */
private class RequestRewardedAdResultParser(
    private val placementId: String
) : (String) -> AdInfo {
    override fun invoke(data: String): AdInfo {
        val response = try {
            val gson = Gson()
            val type = object : TypeToken<RequestRewardedAd.Response>() {}.type
            gson.fromJson<RequestRewardedAd.Response>(data, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }!!

        return ComboClient.convertResponse(placementId, response)
    }
}
