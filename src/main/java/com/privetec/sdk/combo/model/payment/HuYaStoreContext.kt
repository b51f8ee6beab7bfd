/*
 * Reports a fixed store key and carries no other data.
 */
package com.privetec.sdk.combo.model.payment

internal class HuYaStoreContext: StoreContext() {
    override val store: String get() = "huya"
}
