/*
 * Base for per-store contexts, where each subclass reports a fixed store identifier.
 */
package com.privetec.sdk.combo.model.payment

abstract class StoreContext {

    abstract val store: String
}
