/*
 * Store context whose store identifier is the numeric-looking string 4399.
 */
package com.privetec.sdk.combo.model.payment

class M4399StoreContext : StoreContext() {
    override val store: String get() {
        return "4399"
    }
}
