/*
 * Describes a game role and its server; every field has an empty or zero default.
 */
package com.privetec.sdk.combo.model

data class RoleInfo(val roleId: String = "",
                    val roleName: String = "",
                    val roleLevel: Int = 0,
                    val roleCreateTime: Long = 0,
                    val serverId: String = "",
                    val serverName: String = "")
