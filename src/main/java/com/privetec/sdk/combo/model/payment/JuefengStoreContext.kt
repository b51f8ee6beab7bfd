/*
 * Store context reporting the constant store identifier juefeng on every read.
 */
package com.privetec.sdk.combo.model.payment

class JuefengStoreContext : StoreContext() {
    override val store: String get() {
        return "juefeng"
    }
}
