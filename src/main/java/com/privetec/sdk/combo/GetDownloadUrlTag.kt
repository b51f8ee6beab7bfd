/*
 * Supplies the log tag for download URL messages as a function that returns a fixed string.
 */
package com.privetec.sdk.combo

internal object GetDownloadUrlTag : () -> String by { "Combo#" }
