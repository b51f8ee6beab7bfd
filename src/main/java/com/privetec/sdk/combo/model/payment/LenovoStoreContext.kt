package com.privetec.sdk.combo.model.payment

class LenovoStoreContext : StoreContext() {
    /**
     * Always returns the fixed string "lenovo", regardless of which instance is asked.
     */
    override fun getStore(): String {
        return "lenovo"
    }
}
