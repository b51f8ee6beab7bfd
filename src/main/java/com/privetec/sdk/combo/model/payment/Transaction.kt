package com.privetec.sdk.combo.model.payment

/**
 * 交易详细信息结构
 */
open class Transaction
