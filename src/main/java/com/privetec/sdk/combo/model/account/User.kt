/*
 * Describes a signed-in account as Gson reads it, with each property bound to a snake_case JSON
 * key through @SerializedName. The token, expiry, activation fields and fangchenmiTtl are var, so
 * holders can update them on the same instance, while the identity fields stay fixed.
 */
package com.privetec.sdk.combo.model.account

import com.google.gson.annotations.SerializedName

/**
 * Because upushTags is an Array, the generated equals and hashCode compare it by reference, not by
 * its contents.
 */
data class User(
    @SerializedName("combo_id")
    val comboId: String = "",

    @SerializedName("idp")
    val idp: String = "",

    @SerializedName("external_id")
    val externalId: String,

    @SerializedName("external_name")
    val externalName: String,

    @SerializedName("identity_token")
    var identityToken: String,

    @SerializedName("expires_at")
    var expiresAt: String,

    @SerializedName("real_name_required")
    val realNameRequired: Boolean,

    @SerializedName("real_name_ticket")
    val realNameTicket: String,

    @SerializedName("activation_required")
    var activationRequired: Boolean,

    @SerializedName("activation_ticket")
    var activationTicket: String,

    @SerializedName("fangchenmi_ttl")
    var fangchenmiTtl: Int? = null,

    @SerializedName("is_new_user")
    val isNewUser: Boolean = false,

    @SerializedName("upush_aliases")
    val upushAliases: Map<String, String> = emptyMap(),

    @SerializedName("upush_tags")
    val upushTags: Array<String> = arrayOf(),

    @SerializedName("extras")
    val extras: Map<String, String> = emptyMap()
)
