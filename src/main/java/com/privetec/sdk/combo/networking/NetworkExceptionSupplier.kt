/*
 * Wraps one caught exception so it can be handed out lazily; every call returns that same
 * instance.
 */
package com.privetec.sdk.combo.networking

internal class NetworkExceptionSupplier(private val e: Exception) : () -> Throwable {

    override fun invoke(): Throwable {
        return e
    }
}
