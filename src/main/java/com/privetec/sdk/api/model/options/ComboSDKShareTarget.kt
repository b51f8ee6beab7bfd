package com.privetec.sdk.api.model.options

/**
 * Each target carries a fixed Int value; give a new target an unused number.
 */
enum class ComboSDKShareTarget(val value: Int) {
    SYSTEM(0), TAPTAP(1)
}
