package com.privetec.sdk.combo

/**
 * This is the same "Combo#" tag that the setup-fail and preload-ad logs use.
 */
private object SetupSuccessTag : () -> String {
    override fun invoke(): String {
        return "Combo#"
    }

}
