package com.privetec.sdk.combo.model.payment

class LeiDianStoreContext : StoreContext() {
    /**
     * Always returns "leidian", all lower-case, unlike the LeiDian class name.
     */
    override fun getStore(): String {
        return "leidian"
    }
}
