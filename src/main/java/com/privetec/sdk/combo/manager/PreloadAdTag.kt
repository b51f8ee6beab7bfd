/*
 * Supplies the fixed tag "AdsManager" for successful preload log lines.
 */
package com.privetec.sdk.combo.manager

internal object PreloadAdTag : () -> String {
    override fun invoke(): String = "AdsManager"
}
