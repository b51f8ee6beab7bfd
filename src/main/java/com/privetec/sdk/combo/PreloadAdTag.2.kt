package com.privetec.sdk.combo

/**
 * This is the same "Combo#" tag that the setup log tags use.
 */
private object PreloadAdTag : () -> String {
    override fun invoke(): String {
        return "Combo#"
    }

}
