/*
 * Single-method callback receiving the gift code redemption outcome, either a RedeemGiftCodeResult
 * or an error.
 */
package com.privetec.sdk.api

import com.privetec.sdk.api.model.ComboSDKResult
import com.privetec.sdk.api.model.RedeemGiftCodeResult

public fun interface RedeemGiftCodeListener {

    /**
     *  兑换礼包码的回调结果
     * @param result RedeemGiftCodeResult对象或者错误信息
     */
    public fun redeemGiftCode(result: ComboSDKResult<RedeemGiftCodeResult>)
}
