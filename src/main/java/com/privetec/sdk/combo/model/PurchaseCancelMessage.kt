package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 购买取消
 */
public class PurchaseCancelMessage internal constructor(public val error: InternalError)
