/*
 * Returns the constant prefix "Combo#" each time the object is invoked.
 */
package com.privetec.sdk.combo

object PurchaseTag {
    operator fun invoke(): String {
        return "Combo#"
    }
}
