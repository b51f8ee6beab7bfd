package com.privetec.sdk.combo.model.payment

/**
 * Holds no fields, so the store name is all it supplies.
 */
class OppoStoreContext : StoreContext() {
    override fun getStore(): String {
        return "oppo"
    }
}
