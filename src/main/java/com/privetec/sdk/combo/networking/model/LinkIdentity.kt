/*
 * A request and response pair that links an extra identity-provider credential to the identity
 * named by the token.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class LinkIdentity {
    /**
     * The credential has no default, so a Request cannot be built without a SignIn.Credential.
     */
    @Keep
    data class Request(
        @SerializedName("identity_token")
        var identityToken: String = "",
        @SerializedName("idp")
        var idp: String = "",
        @SerializedName("credential")
        var credential: SignIn.Credential
    )

    /**
     * The properties are nullable despite empty-string defaults, so an explicit JSON null can
     * still arrive as null.
     */
    @Keep
    data class Response(
        @SerializedName("combo_id")
        var comboId: String? = "",
        @SerializedName("linked_idp")
        var linkedIdp: String? = "",
        @SerializedName("linked_external_id")
        var linkedExternalId: String? = "",
        @SerializedName("linked_external_name")
        var linkedExternalName: String? = "",
    )
}
