package com.privetec.sdk.combo

/**
 * This log tag is "Combo#", the same as SetupSuccessTag and PreloadAdTag.
 */
private object SetupFailTag : () -> String {
    override fun invoke(): String {
        return "Combo#"
    }

}
