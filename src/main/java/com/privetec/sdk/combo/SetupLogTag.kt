/*
 * Returns the fixed string "Combo#" on every call through invoke.
 */
package com.privetec.sdk.combo

object SetupLogTag {
    operator fun invoke(): String {
        return "Combo#"
    }
}
