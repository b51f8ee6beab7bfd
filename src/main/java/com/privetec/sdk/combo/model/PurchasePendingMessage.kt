package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 支付等待支付处理回调
 */
public class PurchasePendingMessage internal constructor(public val error: InternalError)
