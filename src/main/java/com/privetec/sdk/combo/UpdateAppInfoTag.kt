/*
 * Supplies a constant log tag as a function, in the same shape as the message builders.
 */
package com.privetec.sdk.combo

internal object UpdateAppInfoTag : () -> String by { "Combo#" }
