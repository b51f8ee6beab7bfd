/*
 * Supplies the fixed tag "AdsManager" for show failure log lines.
 */
package com.privetec.sdk.combo.manager

internal object ShowAdErrorTag: () -> String {
    override fun invoke(): String = "AdsManager"
}
