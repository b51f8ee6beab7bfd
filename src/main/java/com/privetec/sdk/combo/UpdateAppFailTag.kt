/*
 * A singleton that supplies the constant log tag for app-update failures.
 */
package com.privetec.sdk.combo

internal object UpdateAppFailTag : () -> String by { "Combo#" }
