/*
 * Store context whose store getter always returns the identifier meituo.
 */
package com.privetec.sdk.combo.model.payment

class MeituoStoreContext : StoreContext() {
    override val store: String get() {
        return "meituo"
    }
}
