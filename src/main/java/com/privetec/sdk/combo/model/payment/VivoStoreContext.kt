/*
 * Marks a Vivo store context, whose store identifier is always "vivo".
 */
package com.privetec.sdk.combo.model.payment

class VivoStoreContext : StoreContext() {

    override val store: String
        get() = "vivo"
}
