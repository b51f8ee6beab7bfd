package com.privetec.sdk.api.model.options

/**
 * @property amount 充值金额
 */
data class PromoPseudoPurchaseOptions(
    val amount: Int?
)
