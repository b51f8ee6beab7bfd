/*
 * MuMu store context with no data of its own beyond its store tag.
 */
package com.privetec.sdk.combo.model.payment

class MuMuStoreContext : StoreContext() {
    /**
     * Computed on each read with no backing field, so Gson sees no field here.
     */
    override val store: String
        get() = "mumu"
}
