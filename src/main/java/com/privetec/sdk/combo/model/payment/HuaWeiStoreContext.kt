package com.privetec.sdk.combo.model.payment

class HuaWeiStoreContext : StoreContext() {
    /**
     * Always returns the constant "huawei", whichever instance is asked.
     */
    override fun getStore(): String {
        return "huawei"
    }
}
