package com.privetec.sdk.combo.model

/**
 * 兑换礼包码事件
 */
public sealed class RedeemGiftCodeEvent {
    /**
     * 兑换礼包码关闭
     */
    public object Closed : RedeemGiftCodeEvent()
}
