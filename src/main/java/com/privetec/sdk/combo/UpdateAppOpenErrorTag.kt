/*
 * Constant tag supplier that returns the same text as the other update-app tags.
 */
package com.privetec.sdk.combo

internal object UpdateAppOpenErrorTag : () -> String by { "Combo#" }
