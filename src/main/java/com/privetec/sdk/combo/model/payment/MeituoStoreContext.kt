package com.privetec.sdk.combo.model.payment

class MeituoStoreContext : StoreContext() {
    /**
     * Always returns "meituo"; instances differ in nothing reported here.
     */
    override fun getStore(): String {
        return "meituo"
    }
}
