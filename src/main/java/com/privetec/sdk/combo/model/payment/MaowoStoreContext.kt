package com.privetec.sdk.combo.model.payment

class MaowoStoreContext : StoreContext() {
    /**
     * Always returns "maowo", the fixed identifier for this store context.
     */
    override fun getStore(): String {
        return "maowo"
    }
}
