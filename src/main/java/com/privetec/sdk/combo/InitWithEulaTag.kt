/*
 * Supplies the log tag for EULA-gated initialization messages as a function that returns a fixed
 * string.
 */
package com.privetec.sdk.combo

internal object InitWithEulaTag : () -> String by {
    "Combo#"
}
