/*
 * Callback for redeeming a gift code: plain success signal, or an InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface RedeemGiftCodeListener {

    fun redeemGiftCode()

    fun redeemGiftCodeFail(error: InternalError)
}
