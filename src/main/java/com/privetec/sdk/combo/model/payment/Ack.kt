package com.privetec.sdk.combo.model.payment

/**
 * 交易确认结构
 */
open class Ack
