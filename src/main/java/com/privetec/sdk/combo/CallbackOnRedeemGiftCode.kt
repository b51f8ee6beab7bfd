/*
 * Calls redeemGiftCode on any registered listener, then calls setRedeemGiftCodeListener with null
 * whether or not a listener existed.
 */
package com.privetec.sdk.combo

internal fun callbackOnRedeemGiftCode() {
    Callback.redeemGiftCodeListener?.redeemGiftCode()
    Callback.setRedeemGiftCodeListener(null)
}
