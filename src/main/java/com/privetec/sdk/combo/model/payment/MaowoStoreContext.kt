/*
 * Store context returning the fixed store identifier maowo from its getter.
 */
package com.privetec.sdk.combo.model.payment

class MaowoStoreContext : StoreContext() {
    override val store: String get() {
        return "maowo"
    }
}
