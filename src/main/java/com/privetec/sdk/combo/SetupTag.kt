/*
 * Yields the unchanging prefix "Combo#" whenever the object is invoked.
 */
package com.privetec.sdk.combo

object SetupTag {
    operator fun invoke(): String {
        return "Combo#"
    }
}
