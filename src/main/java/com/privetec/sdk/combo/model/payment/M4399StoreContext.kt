package com.privetec.sdk.combo.model.payment

class M4399StoreContext : StoreContext() {
    /**
     * Returns "4399" without the M prefix that the class name carries.
     */
    override fun getStore(): String {
        return "4399"
    }
}
