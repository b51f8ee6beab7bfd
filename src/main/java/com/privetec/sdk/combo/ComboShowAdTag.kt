/*
 * Returns the constant prefix "Combo#" whenever the object is called like a function.
 */
package com.privetec.sdk.combo

object ComboShowAdTag {
    operator fun invoke(): String {
        return "Combo#"
    }
}
