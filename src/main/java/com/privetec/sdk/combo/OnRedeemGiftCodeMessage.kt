/*
 * Holds a lambda that returns the constant text "onRedeemGiftCode" each time it is invoked.
 */
package com.privetec.sdk.combo

internal val onRedeemGiftCodeMessage: () -> String = { "onRedeemGiftCode" }
