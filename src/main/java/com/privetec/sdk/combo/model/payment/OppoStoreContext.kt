/*
 * OPPO store context with no fields beyond its fixed store name.
 */
package com.privetec.sdk.combo.model.payment

class OppoStoreContext : StoreContext() {
    override val store: String get() {
        return "oppo"
    }
}
