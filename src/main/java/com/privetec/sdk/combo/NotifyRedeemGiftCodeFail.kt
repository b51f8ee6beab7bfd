/*
 * Reports a gift-code redemption failure to the registered listener, then unregisters it.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 当兑换礼品码接口调用失败时，通知已注册的 [RedeemGiftCodeListener]
 */
internal fun notifyRedeemGiftCodeFail(error: InternalError) {
    Callback.redeemGiftCodeListener?.redeemGiftCodeFail(error)
    Callback.redeemGiftCodeListener = null
}
