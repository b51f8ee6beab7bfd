/*
 * Marks a Xiaomi store context, whose store identifier is always "xiaomi".
 */
package com.privetec.sdk.combo.model.payment

class XiaomiStoreContext : StoreContext() {

    override val store: String
        get() = "xiaomi"
}
