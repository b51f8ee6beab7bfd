/*
 * Store context whose store property always yields the fixed identifier huawei.
 */
package com.privetec.sdk.combo.model.payment

class HuaWeiStoreContext : StoreContext() {
    override val store: String get() {
        return "huawei"
    }
}
