/*
 * Holds the fixed message logged when showing starts without an earlier preload.
 */
package com.privetec.sdk.combo.manager

internal object ShowAdNoPreloadLog : () -> String? {
    override fun invoke(): String = "preload ad is not called, start loaded ad"
}
