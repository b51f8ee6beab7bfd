package com.privetec.sdk.api.model

/**
 * 礼包兑换结果
 */
class RedeemGiftCodeResult
