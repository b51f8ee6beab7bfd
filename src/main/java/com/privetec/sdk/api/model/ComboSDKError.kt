/*
 * Describes an SDK failure by code, message and detail text; toString prints all three, and
 * because it is a plain class, equality is by identity.
 */
package com.privetec.sdk.api.model

class ComboSDKError(val error: String, val message: String, val detailMessage: String) {
    override fun toString(): String {
        return "ComboSDKError: " +
                "code = $error, " +
                "message = '$message' " +
                "detailMessage =  '$detailMessage' "
    }
}
