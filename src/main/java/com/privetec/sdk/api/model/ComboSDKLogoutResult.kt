/*
 * Carries the comboId of the account that a logout result refers to.
 */
package com.privetec.sdk.api.model

data class ComboSDKLogoutResult(val comboId: String)
