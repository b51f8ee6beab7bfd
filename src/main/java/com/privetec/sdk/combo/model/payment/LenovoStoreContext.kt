/*
 * Store context that identifies its store as lenovo on each read.
 */
package com.privetec.sdk.combo.model.payment

class LenovoStoreContext : StoreContext() {
    override val store: String get() {
        return "lenovo"
    }
}
