/*
 * Builds lazily the text "reportCreateRole = " followed by the role info's string form.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.RoleInfo

internal class CreateRoleLog(private val roleInfo: RoleInfo) : () -> String {
    override fun invoke(): String {
        return "reportCreateRole = $roleInfo"
    }
}
