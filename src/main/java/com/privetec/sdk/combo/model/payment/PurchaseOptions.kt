package com.privetec.sdk.combo.model.payment

/**
 * Empty base type for the per-store purchase options a confirmed order carries; stores without
 * options get this base itself.
 */
open class PurchaseOptions()
