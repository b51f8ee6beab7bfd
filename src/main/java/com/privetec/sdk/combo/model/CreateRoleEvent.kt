package com.privetec.sdk.combo.model

/**
 * 创建角色数据对象
 */
data class CreateRoleEvent(val roleInfo: RoleInfo)
