/*
 * Turns a sign-in JSON string into a User by parsing it with Gson as a SignIn.Response and passing
 * the result to convertUser. A parse exception goes to printStackTrace and gives null, which the
 * !! then throws as a NullPointerException.
 */
package com.privetec.sdk.combo.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.networking.model.SignIn
import com.privetec.sdk.combo.utils.convertUser
import com.privetec.sdk.combo.utils.printStackTrace

private object SignInResultParser : (String) -> User {
    override fun invoke(data:String) : User {
        val response = try {
            val gson = Gson()
            val type = object : TypeToken<SignIn.Response>() {}.type
            gson.fromJson<SignIn.Response>(data, type)
        } catch (e: JsonParseException) {
            printStackTrace { e }
            null
        } catch (e: Exception) {
            printStackTrace { e }
            null
        }!!

        // Only a non-null response reaches this point, because the !! stops null.
        return convertUser(response)
    }
}
