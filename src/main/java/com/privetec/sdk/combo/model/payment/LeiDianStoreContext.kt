/*
 * Store context whose store getter returns the constant identifier leidian.
 */
package com.privetec.sdk.combo.model.payment

class LeiDianStoreContext : StoreContext() {
    override val store: String get() {
        return "leidian"
    }
}
