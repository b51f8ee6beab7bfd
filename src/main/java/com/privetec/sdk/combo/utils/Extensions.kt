/*
 * Converts sign-in server data into the SDK's types and reports the loaded module versions. The
 * distinct-id helper and convertUser turn loosely typed or nullable response fields into non-null
 * values. The version helpers merge the IdP and store module versions into one map and format it
 * as a single string. JvmName fixes the Java-side class name as ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package com.privetec.sdk.combo.utils

import com.privetec.sdk.combo.manager.IdPManager
import com.privetec.sdk.combo.manager.StoreManager
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.networking.model.SignIn

fun convertThinkingDataDistinctId(extra: Map<String, Any?>): String {
    // Only String or Int is accepted. Long, Double, null or a missing key all give "".
    return when (val value = extra["thinking_data_distinct_id"]) {
        is String -> value
        is Int -> value.toString()
        else -> ""
    }
}

/**
 * Non-string fields such as the flags, lists and extras are passed through as the response holds
 * them.
 */
fun convertUser(response: SignIn.Response): User {
    // Nullable string fields fall back to "", so User never holds null for them.
    return User(
        comboId = response.comboId ?: "",
        idp = response.idp ?: "",
        externalId = response.externalId ?: "",
        externalName = response.externalName ?: "",
        identityToken = response.identityToken ?: "",
        expiresAt = response.expiresAt ?: "",
        realNameRequired = response.realNameRequired,
        realNameTicket = response.realNameTicket ?: "",
        activationRequired = response.activationRequired,
        activationTicket = response.activationTicket ?: "",
        fangchenmiTtl = response.fangchenmiTtl,
        isNewUser = response.isNewUser,
        upushAliases = response.upushAliases,
        upushTags = response.upushTags,
        extras = response.extras
    )
}

/**
 * IdP versions go in first, and that order is what lets them win a name clash.
 */
fun getCombinedModuleVersions(): Map<String, String> {
    val idpModuleVersions = IdPManager.getModuleVersionNames()
    val storeModuleVersionNames = StoreManager.getModuleVersionNames()
    val combinedModuleVersionNames = HashMap<String, String>()
    combinedModuleVersionNames.putAll(idpModuleVersions)
    // On a name clash the IdP version wins and the store version is dropped.
    storeModuleVersionNames.forEach { (name, version) ->
        if (!combinedModuleVersionNames.containsKey(name)) {
            combinedModuleVersionNames[name] = version
        }
    }
    // toMap returns a read-only copy, so callers cannot change the merged HashMap.
    return combinedModuleVersionNames.toMap()
}

fun getVersionedModuleNames(): String {
    // For example, {a=1.0, b=2.1} gives "(a/1.0, b/2.1)", and an empty map gives "()". The order
    // of a HashMap is not fixed.
    return getCombinedModuleVersions().map {
        "${it.key}/${it.value}"
    }.joinToString(", ", "(", ")")
}
