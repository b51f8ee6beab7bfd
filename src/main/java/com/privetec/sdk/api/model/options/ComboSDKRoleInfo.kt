/*
 * Describes a game role and its server; every field is nullable and defaults to empty or zero.
 */
package com.privetec.sdk.api.model.options

data class ComboSDKRoleInfo(
    val roleId: String? = "",
    val roleName: String? = "",
    val roleLevel: Int? = 0,
    val roleCreateTime: Long? = 0,
    val serverId: String? = "",
    val serverName: String? = "",
)
