/*
 * Holds a lambda that returns the same fixed prefix string on every call.
 */
package com.privetec.sdk.combo

internal val onRedeemGiftCodeTag: () -> String = { "SdkCallback# " }
