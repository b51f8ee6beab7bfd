package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 支付失败回调
 */
public class PurchaseFailMessage internal constructor(public val error: InternalError)
